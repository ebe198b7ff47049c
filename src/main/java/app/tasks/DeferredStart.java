package app.tasks;

import remote.ManagedStream;

public final class DeferredStart {
    public final ManagedStream delegate;

    public DeferredStart(ManagedStream delegate) {
        this.delegate = delegate;
    }
}
