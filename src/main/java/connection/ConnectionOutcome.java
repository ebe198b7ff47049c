package connection;

import android.app.PendingIntent;

public class ConnectionOutcome {
    public int code;
    public PendingIntent resolution;
    public String message;

    public ConnectionOutcome(int code, PendingIntent resolution, String message) {
        this.code = code;
        this.resolution = resolution;
        this.message = message;
    }
}
