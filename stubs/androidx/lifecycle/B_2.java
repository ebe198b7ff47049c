// Stand-in for androidx.lifecycle's live data, with the shrunk member names this code uses.
package androidx.lifecycle;

public class B_2 {
    public static final Object k = new Object();
    public final Object a = new Object();
    public Object f = k;
    public Object value;

    public void j(Object value) {
        this.value = value;
    }
}
