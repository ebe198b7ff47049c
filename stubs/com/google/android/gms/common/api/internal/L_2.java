// Stand-in for a sign-in service callback (not rebuilt): i records the outcome.
package com.google.android.gms.common.api.internal;

import connection.ConnectionOutcome;

public class L_2 {
    public Receiver i = new Receiver();

    public static class Receiver {
        public ConnectionOutcome outcome;

        public void f(ConnectionOutcome outcome) {
            this.outcome = outcome;
        }
    }
}
