// Stand-in for a sign-in service class (not rebuilt): h() marks that it ran.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Api;

public class C_2 {
    public Api.Client b;
    public boolean ran;

    public void h() {
        ran = true;
    }
}
