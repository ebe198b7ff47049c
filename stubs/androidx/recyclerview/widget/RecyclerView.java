// Stand-in for androidx.recyclerview's RecyclerView, with the shrunk member names this code uses.
package androidx.recyclerview.widget;

import android.content.Context;
import android.widget.FrameLayout;
import recycler.AnimatorBase;

public class RecyclerView extends FrameLayout {
    public AnimatorBase L;

    public RecyclerView(Context context) {
        super(context);
    }
}
