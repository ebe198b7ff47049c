package app.tasks;

public class GrowthTask {
    public Object owner;
    public long observedValue;
}
