package app.tasks;

public interface Operation {
    void apply(Writer writer);
}
