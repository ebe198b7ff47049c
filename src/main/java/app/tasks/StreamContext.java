package app.tasks;

public final class StreamContext {
    public Object stream;

    public StreamContext(Object stream) {
        this.stream = stream;
    }
}
