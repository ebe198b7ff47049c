package app.tasks;

public final class CallHolder {
    public final Object call;

    public CallHolder(Object call) {
        this.call = call;
    }
}
