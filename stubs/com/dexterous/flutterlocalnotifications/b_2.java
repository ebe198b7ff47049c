// Stand-in for a class of the local-notifications plugin (not served): the one call the bridge makes does nothing here.
package com.dexterous.flutterlocalnotifications;

public final class b_2 {
    public static void o() {
    }
}
