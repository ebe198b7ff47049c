package fragment;

import android.content.DialogInterface;

public class DismissibleDialogFragment extends BaseFragment {
    public DialogInterface.OnDismissListener dismissListener;
    public DialogInterface dialog;
}
