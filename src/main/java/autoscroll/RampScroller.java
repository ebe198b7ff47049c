package autoscroll;

// Scroll speed ramp: from 0 to stopValue over rampUp after start, then to 1 over rampDown after a stop.
public class RampScroller {
    public long startTime;
    public long stopTime = -1;
    public long lastTime;
    public float stopValue;
    public int rampUp = 500;
    public int rampDown = 500;
    public float targetVelocity;

    public float getValueAt(long time) {
        if (time < startTime) return 0;
        if (stopTime < 0 || time < stopTime) return stopValue * Math.min(1, (time - startTime) / (float) rampUp);
        return stopValue + (1 - stopValue) * Math.min(1, (time - stopTime) / (float) rampDown);
    }
}
