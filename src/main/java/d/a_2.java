package d;

import F3.l_2;

import android.content.Context;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Keeps the latest Context in a volatile field along with a set of b_2 listeners. c stores a
 * context and passes it to each listener in turn. a registers a listener and calls it at once if a
 * context is already held. b clears the context without notifying anyone.
 */
public final class a_2 {
    private volatile Context b;

    /**
     * CopyOnWriteArraySet lets c iterate while other threads add listeners, and it keeps one copy
     * of a listener added twice.
     */
    private final Set a = new CopyOnWriteArraySet();

    public final void a(b_2 contextListener) {
        l_2.e(contextListener, "listener");

        // A listener added after a context is set is notified right away.
        Context context = this.b;
        if (context != null) {
            contextListener.a(context);
        }

        a.add(contextListener);
    }

    public final void b() {
        this.b = null;
    }

    public final void c(Context context) {
        l_2.e(context, "context");

        this.b = context;

        Set listeners = this.a;

        for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
            ((b_2) iterator.next()).a(context);
        }
    }
}
