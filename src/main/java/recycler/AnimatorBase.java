package recycler;

public class AnimatorBase {
}
