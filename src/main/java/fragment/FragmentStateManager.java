package fragment;

import java.util.ArrayList;

public class FragmentStateManager {
    public final ArrayList<Runnable> pendingActions = new ArrayList<>();

    public void execPendingActions(boolean allowStateLoss) {
        while (!pendingActions.isEmpty()) pendingActions.remove(0).run();
    }
}
