// Stand-in for the Play services task (not served here), under the name the app calls: a task
// that is already complete, with or without success.
package g2;

import android.app.Activity;

public class l_2 {
    private final boolean successful;

    public l_2(boolean successful) {
        this.successful = successful;
    }

    /** isSuccessful */
    public boolean p() {
        return successful;
    }

    /** addOnCompleteListener: the task is complete, so the listener runs at once. */
    public l_2 b(Activity activity, f_2 listener) {
        listener.a(this);
        return this;
    }
}
