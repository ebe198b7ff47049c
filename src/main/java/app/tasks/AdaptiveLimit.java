package app.tasks;

import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Logger;

public class AdaptiveLimit {
    public static Logger logger = Logger.getLogger(AdaptiveLimit.class.getName());
    public AtomicLong limit = new AtomicLong();
    public String name;
}
