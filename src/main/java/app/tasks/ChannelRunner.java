package app.tasks;

public final class ChannelRunner {
    public final ChannelImpl channel;

    public ChannelRunner(ChannelImpl channel) {
        this.channel = channel;
    }
}
