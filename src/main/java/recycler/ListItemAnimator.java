package recycler;

import java.util.ArrayList;

public class ListItemAnimator extends AnimatorBase {
    public final ArrayList<Object> pendingRemovals = new ArrayList<>(), pendingMoves = new ArrayList<>(),
            pendingChanges = new ArrayList<>(), pendingAdditions = new ArrayList<>();
    public final ArrayList<Object> moveBatches = new ArrayList<>(), changeBatches = new ArrayList<>(),
            additionBatches = new ArrayList<>();
}
