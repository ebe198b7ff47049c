// Stand-in for androidx.lifecycle's LiveData, with public members for the code that posts its value.
package androidx.lifecycle;

public class LiveData {
    public static final Object NOT_SET = new Object();
    public final Object mDataLock = new Object();
    public Object mPendingData = NOT_SET;
    public Object value;

    public void setValue(Object value) {
        this.value = value;
    }
}
