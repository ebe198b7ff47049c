package app.tasks;

public final class SubstreamTask {
    public final StreamContext context;
    public final Writer substream;

    public SubstreamTask(StreamContext context, Writer substream) {
        this.context = context;
        this.substream = substream;
    }
}
