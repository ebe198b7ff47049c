package app.tasks;

public final class ChannelTask {
    public final Object channel;

    public ChannelTask(Object channel) {
        this.channel = channel;
    }
}
