// Stand-in for androidx.appcompat's ActionMenuView, with the shrunk member names this code uses.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;
import widget.OverflowPresenter;

public class ActionMenuView extends LinearLayout {
    public OverflowPresenter A;

    public ActionMenuView(Context context) {
        super(context);
    }
}
