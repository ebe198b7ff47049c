// Stand-in for a sign-in service client (not rebuilt): records the disconnect reason.
package com.google.android.gms.common.api;

public class g {
    public String reason;

    public void disconnect(String reason) {
        this.reason = reason;
    }
}
