/*
 * Checks the three WebView screens. Each loads its asset page with the theme and fontSize from
 * saved settings (light and 16 when nothing is saved), and each close button finishes its
 * activity. The signs page receives the full bienbao.json as a JavaScript string once loading
 * finishes.
 */
package com.galronor.thilaixe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.galronor.object.Config;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {
    /**
     * Rows: activity class, WebView id, close button id, asset page.
     */
    private static final Object[][] SCREENS = {
            {MeoActivity.class, R.id.meo_web_view, R.id.meo_close, "meothi.html"},
            {MapActivity.class, R.id.viewer, R.id.backButton, "sahinh.html"},
            {SignalActivity.class, R.id.signal_web_view, R.id.close_button, "bienbao.html"},
    };

    private static void checkUrls(String query) {
        for (Object[] screen : SCREENS) {
            Activity activity = Robolectric.setupActivity(((Class<?>) screen[0]).asSubclass(Activity.class));
            WebView web = activity.findViewById((int) screen[1]);
            assertEquals("file:///android_asset/" + screen[3] + query, shadowOf(web).getLastLoadedUrl());
            activity.findViewById((int) screen[2]).performClick();
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void pagesOpenLightAtSixteenByDefault() {
        checkUrls("?theme=light&fontSize=16");
    }

    @Test
    public void pagesFollowTheSavedThemeAndFontSize() {
        // Saved before any activity is created, because the screens read these values as they
        // start.
        RuntimeEnvironment.getApplication().getSharedPreferences(Config.PREFERENCE_SETTING, Context.MODE_PRIVATE)
                .edit().putBoolean("dark_mode", true).putInt("font_size", 20).commit();
        checkUrls("?theme=dark&fontSize=20");
    }

    @Test
    public void signsPageGetsTheWholeJsonWhenLoaded() throws Exception {
        SignalActivity activity = Robolectric.setupActivity(SignalActivity.class);
        WebView web = activity.findViewById(R.id.signal_web_view);
        // Robolectric loads no page, so the test calls onPageFinished itself to trigger the data
        // push.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());

        String js = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(js.startsWith("javascript:setData(") && js.endsWith(")"));
        // Strips the setData( wrapper; the rest is a JSON string literal, and its decoded value
        // must equal the file's UTF-8 text exactly.
        String argument = js.substring("javascript:setData(".length(), js.length() - 1);
        String json = new String(Files.readAllBytes(Paths.get("src/main/assets/bienbao.json")), StandardCharsets.UTF_8);
        assertEquals(json, new Gson().fromJson(argument, String.class));
    }
}
