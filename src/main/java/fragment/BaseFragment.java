package fragment;

public class BaseFragment {
    public Object animationInfo;

    public Object ensureAnimationInfo() {
        if (animationInfo == null) animationInfo = new Object();
        return animationInfo;
    }
}
