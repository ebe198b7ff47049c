package recycler;

import android.animation.ValueAnimator;

// Fading scroll bar of a list; animationState 0 hidden, 1 fading in, 2 shown, 3 fading out.
public class FastScrollBar {
    public final ValueAnimator fadeAnimator = ValueAnimator.ofFloat(0, 1);
    public int animationState;
}
