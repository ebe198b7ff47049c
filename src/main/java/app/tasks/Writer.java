package app.tasks;

public final class Writer {
    public final ClientStream stream;

    public Writer(ClientStream stream) {
        this.stream = stream;
    }
}
