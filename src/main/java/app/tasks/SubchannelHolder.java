package app.tasks;

public final class SubchannelHolder {
    public final Subchannel subchannel;

    public SubchannelHolder(Subchannel subchannel) {
        this.subchannel = subchannel;
    }
}
