package rpc;

public final class MetadataKey {
    public final String name;

    public MetadataKey(String name) {
        this.name = name;
    }
}
