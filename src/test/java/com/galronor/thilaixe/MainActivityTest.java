/*
 * Robolectric checks of the main menu. They cover each button starting its screen with the right
 * OnCauLiet extra, the ads flags and the AdView banner after startup, and a back press that exits
 * only when repeated within two seconds.
 */
package com.galronor.thilaixe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Rows pair a button id with the activity it must start; two rows open OnThiActivity and
     * differ only in the OnCauLiet extra.
     */
    private static final Object[][] MENU = {
            {R.id.dethiButton, OnThiActivity.class},
            {R.id.OnCauLietButton, OnThiActivity.class},
            {R.id.meoButton, MeoActivity.class},
            {R.id.thithuButton, ThiThuActivity.class},
            {R.id.dethithuButton, DeThiActivity.class},
            {R.id.mapButton, MapActivity.class},
            {R.id.settingsButton, SettingsActivity.class},
            {R.id.signalButton, SignalActivity.class},
    };

    @Test
    public void eachMenuButtonOpensItsScreen() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        for (Object[] item : MENU) {
            // The static flag is cleared each round, so a true value for thithuButton proves that
            // click set it.
            ThiThuActivity.thu = false;
            main.findViewById((int) item[0]).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) item[1]).getName(), started.getComponent().getClassName());
            // Expected true only for the OnCauLietButton row; every other intent must carry false
            // or no such extra.
            assertEquals(item[0].equals(R.id.OnCauLietButton), started.getBooleanExtra("OnCauLiet", false));
            if (item[0].equals(R.id.thithuButton)) assertTrue(ThiThuActivity.thu);
            // Each started screen is also built from its intent, so a crash in any target's
            // creation fails the test.
            Robolectric.buildActivity(((Class<?>) item[1]).asSubclass(android.app.Activity.class), started).setup();
        }
    }

    @Test
    public void remoteConfigDefaultsTurnTheBannerOn() {
        // Both flags are cleared first, so true values afterwards can only come from
        // MainActivity's startup.
        com.galronor.object.Config.showAdsMain = false;
        com.galronor.object.Config.showAdsExam = false;
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ShadowLooper.idleMainLooper();
        assertTrue(com.galronor.object.Config.showAdsMain && com.galronor.object.Config.showAdsExam);
        FrameLayout banner = main.findViewById(R.id.main_adContainer);
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The first press only shows the toast and keeps the activity open.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals("Nhấn lần nữa để thoát", ShadowToast.getTextOfLatestToast());

        // 2100 ms is past the two-second window, so this press starts a new window instead of
        // exiting.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        main.onBackPressed();
        assertFalse(main.isFinishing());

        // 1500 ms after the previous press is inside the window, so this press finishes the
        // activity.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
