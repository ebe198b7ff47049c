// Stand-in for androidx.recyclerview's RecyclerView.
package androidx.recyclerview.widget;

import android.content.Context;
import android.widget.FrameLayout;
import recycler.AnimatorBase;

public class RecyclerView extends FrameLayout {
    /**
     * Starts null here, while the library's RecyclerView starts with a DefaultItemAnimator.
     */
    public AnimatorBase mItemAnimator;

    public RecyclerView(Context context) {
        super(context);
    }
}
