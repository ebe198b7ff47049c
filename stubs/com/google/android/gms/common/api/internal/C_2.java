// Stand-in for a sign-in service class (not rebuilt): h() marks that it ran.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.g;

public class C_2 {
    public g b = new g();
    public boolean ran;

    public void h() {
        ran = true;
    }
}
