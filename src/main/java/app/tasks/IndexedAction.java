/*
 * Applies one integer to a writer's stream: mode 0 passes it to request, mode 1 sets the inbound
 * limit, and any other mode sets the outbound limit.
 */
package app.tasks;

public final class IndexedAction implements Operation {
    public final int mode;
    public final int value;

    public IndexedAction(int value, int mode) {
        this.mode = mode;
        this.value = value;
    }

    @Override
    public final void apply(Writer writer) {
        switch (mode) {
            case 0 -> writer.stream.request(value);
            case 1 -> writer.stream.setInboundLimit(value);
            default -> writer.stream.setOutboundLimit(value);
        }
    }
}
