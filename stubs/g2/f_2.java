// Stand-in for the Play services task listener (not served here), under the name the app calls.
package g2;

public interface f_2 {
    /** Called when the task completes. */
    void a(l_2 task);
}
