package widget;

import android.view.View;
import android.widget.PopupMenu;

public class OverflowPresenter {
    public final PopupMenu popup;

    public OverflowPresenter(View anchor) {
        popup = new PopupMenu(anchor.getContext(), anchor);
    }

    public void showOverflowMenu() {
        popup.show();
    }
}
