// Stand-in for Firebase Remote Config's settings (not served here), under the name the app calls.
package Y2;

public class n_2 {
    final long minimumFetchInterval, fetchTimeout;

    n_2(b_2 builder) {
        minimumFetchInterval = builder.minimumFetchInterval;
        fetchTimeout = builder.fetchTimeout;
    }

    public static class b_2 {
        long minimumFetchInterval, fetchTimeout;

        /** Minimum fetch interval in seconds. */
        public b_2 e(long seconds) {
            minimumFetchInterval = seconds;
            return this;
        }

        /** Fetch timeout in seconds. */
        public b_2 d(long seconds) {
            fetchTimeout = seconds;
            return this;
        }

        public n_2 c() {
            return new n_2(this);
        }
    }
}
