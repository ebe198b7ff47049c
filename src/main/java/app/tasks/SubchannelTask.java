package app.tasks;

public final class SubchannelTask {
    public final Object owner;

    public SubchannelTask(Object owner) {
        this.owner = owner;
    }
}
