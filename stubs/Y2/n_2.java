// Stand-in for Firebase Remote Config's settings (not served here), under the name the app calls.
// With no server to fetch from, the settings are not kept.
package Y2;

public class n_2 {
    public static class b_2 {
        /** Minimum fetch interval in seconds. */
        public b_2 e(long seconds) {
            return this;
        }

        /** Fetch timeout in seconds. */
        public b_2 d(long seconds) {
            return this;
        }

        public n_2 c() {
            return new n_2();
        }
    }
}
