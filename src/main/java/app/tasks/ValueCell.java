package app.tasks;

public final class ValueCell {
    public Object value;
}
