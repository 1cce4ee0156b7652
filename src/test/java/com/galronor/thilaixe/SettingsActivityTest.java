/*
 * Robolectric checks of SettingsActivity. The dark-mode switch must save "dark_mode", apply night
 * mode through AppCompatDelegate, and be applied again by the application's onCreate. The minus
 * and plus buttons step "font_size" by one within 12 to 30, starting from 16 on an empty store,
 * and the study screen and the tips page read the saved size.
 */
package com.galronor.thilaixe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;

import com.galronor.object.Config;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * The same preference file the app reads, looked up through the application context.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(Config.PREFERENCE_SETTING, Context.MODE_PRIVATE);
    }

    private static float sp(TextView view) {
        // Converts pixel text size back to sp; for example 34 px at a scaled density of 2 gives
        // 17.
        return view.getTextSize() / view.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * Night mode is static process-wide state, so each test restores light mode to keep dark mode
     * from reaching later tests.
     */
    @After
    public void lightAgain() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    @Test
    public void darkModeIsSavedAppliedAndAppliedAgainAtTheNextStart() {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        ((SwitchCompat) settings.findViewById(R.id.dark_mode_switch)).setChecked(true);
        assertTrue(prefs().getBoolean("dark_mode", false));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        // The mode is forced back to light; onCreate must then read the saved flag and switch to
        // dark again.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void minusAndPlusChangeTheFontSizeByOneAndScreensUseIt() {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        TextView title = settings.findViewById(R.id.settings_title);
        // From the default 16 one increase gives 17 and two decreases give 15, and the title is
        // resized at once each time.
        settings.findViewById(R.id.btn_increase).performClick();
        assertEquals(17, prefs().getInt("font_size", 0));
        assertEquals(17f, sp(title), 0.01f);
        settings.findViewById(R.id.btn_decrease).performClick();
        settings.findViewById(R.id.btn_decrease).performClick();
        assertEquals(15, prefs().getInt("font_size", 0));
        assertEquals(15f, sp(title), 0.01f);

        // Screens opened afterwards use the saved 15: the question text is 15 sp and the tips page
        // URL ends in fontSize=15.
        OnThiActivity study = Robolectric.setupActivity(OnThiActivity.class);
        assertEquals(15f, sp(study.findViewById(R.id.question)), 0.01f);
        MeoActivity tips = Robolectric.setupActivity(MeoActivity.class);
        assertTrue(shadowOf((android.webkit.WebView) tips.findViewById(R.id.meo_web_view)).getLastLoadedUrl().endsWith("fontSize=15"));
    }

    @Test
    public void fontSizeStopsAtTheEndsOfTheBar() {
        // 30 is the top of the bar, so an increase keeps 30; 12 is the bottom, so a decrease keeps
        // 12.
        prefs().edit().putInt("font_size", 30).commit();
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        settings.findViewById(R.id.btn_increase).performClick();
        assertEquals(30, prefs().getInt("font_size", 0));

        prefs().edit().putInt("font_size", 12).commit();
        settings = Robolectric.setupActivity(SettingsActivity.class);
        settings.findViewById(R.id.btn_decrease).performClick();
        assertEquals(12, prefs().getInt("font_size", 0));
    }
}
