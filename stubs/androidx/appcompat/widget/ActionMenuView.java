// Stand-in for androidx.appcompat's ActionMenuView.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;
import widget.OverflowPresenter;

public class ActionMenuView extends LinearLayout {
    /**
     * Public here, while the library's ActionMenuView keeps its presenter field private.
     */
    public OverflowPresenter mPresenter;

    public ActionMenuView(Context context) {
        super(context);
    }
}
