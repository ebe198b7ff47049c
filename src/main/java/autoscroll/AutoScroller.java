package autoscroll;

import android.widget.ListView;
import widget.DropDownList;

// Scrolls a list on its own while a drag stays at one of its edges; kind 16 runs one step.
public class AutoScroller {
    public final DropDownList targetView;
    public final ListView listView;
    public final RampScroller scroller = new RampScroller();
    public boolean animating;
    public boolean needsReset;
    public boolean needsCancel;
    public int direction;

    public AutoScroller(DropDownList list) {
        targetView = list;
        listView = list;
    }

    public boolean shouldAnimate() {
        return listView.canScrollList(direction);
    }
}
