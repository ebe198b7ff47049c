// Stand-in for androidx.appcompat's Toolbar.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Extends FrameLayout here, while the library's Toolbar extends ViewGroup.
 */
public class Toolbar extends FrameLayout {
    public ActionMenuView mMenuView;

    public Toolbar(Context context) {
        super(context);
    }
}
