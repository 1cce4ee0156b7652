// Stand-in for Firebase Remote Config (not served here), under the name the app calls. It holds
// the defaults read from the app's XML resource; with no server to fetch from, a fetch fails and
// leaves them as they are.
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.res.XmlResourceParser;

import Y2.n_2;
import g2.l_2;

import java.util.HashMap;
import java.util.Map;

public class a_2 {
    private static a_2 instance;
    private final Map<String, String> values = new HashMap<>();

    /** getInstance */
    public static synchronized a_2 k() {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    /** setConfigSettingsAsync: with no server, the fetch settings change nothing. */
    public void p(n_2 settings) {
    }

    /** setDefaultsAsync: reads the <entry><key/><value/></entry> pairs of an XML resource. */
    public void r(int resourceId) {
        try (XmlResourceParser parser = ActivityThread.currentApplication().getResources().getXml(resourceId)) {
            String tag = null, key = null;
            for (int event = parser.getEventType(); event != XmlResourceParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlResourceParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlResourceParser.TEXT && "key".equals(tag)) {
                    key = parser.getText().trim();
                } else if (event == XmlResourceParser.TEXT && "value".equals(tag) && key != null) {
                    values.put(key, parser.getText().trim());
                } else if (event == XmlResourceParser.END_TAG) {
                    tag = null;
                }
            }
        } catch (Exception e) {
            // An unreadable resource leaves no defaults, as an empty one does.
        }
    }

    /** fetchAndActivate: there is no server, so the fetch fails and the values stay. */
    public l_2 i() {
        return new l_2(false);
    }

    /** getBoolean */
    public boolean j(String key) {
        return Boolean.parseBoolean(values.get(key));
    }
}
