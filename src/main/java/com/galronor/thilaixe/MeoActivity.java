/*
 * Shows a screen that loads a bundled HTML page into a WebView, passing the saved theme and font
 * size as query parameters, and pads the root view for the system bars. A button finishes the
 * activity. When Config.showAdsMain is set, an adaptive banner is built and added to a container.
 * The pause, resume and destroy callbacks forward to that banner, which stays null otherwise.
 */
package com.galronor.thilaixe;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.galronor.object.Config;

public class MeoActivity extends AppCompatActivity {
    private AppCompatButton closeButton;
    private WebView webView;
    private FrameLayout adContainer;
    private AdView adView;

    /**
     * Converts the screen width from pixels to density-independent units, because the adaptive
     * banner takes a dp width; for example, 1080 px at density 2.75 gives 392.7, which truncates
     * to 392.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Replaces anything already in the container with a fresh banner, so a repeat call drops the
     * previous view; adContainer must already be assigned.
     */
    private void loadAd() {
        adView = new AdView(this);
        adView.setAdUnitId(getString(2131623966));
        adContainer.removeAllViews();
        adContainer.addView(adView);

        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this, SystemBarStyle.auto(ContextCompat.getColor(this, 2131034231), ContextCompat.getColor(this, 2131034231)), SystemBarStyle.auto(ContextCompat.getColor(this, 2131034156), ContextCompat.getColor(this, 2131034156)));
        setContentView(2131427359);

        View root = findViewById(2131230908);
        // Only the top status-bar and bottom navigation-bar insets become padding, and the sides
        // stay zero. The insets are returned unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
            Insets topSystemInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars());
            Insets bottomSystemInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());

            v.setPadding(0, topSystemInsets.top, 0, bottomSystemInsets.bottom); // Apply padding for system bars
            return insets;
        });

        closeButton = (AppCompatButton) findViewById(2131230821);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(); // Close the activity
            }
        });

        webView = findViewById(2131231022);
        android.webkit.WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);

        // Reads the same preference file that MyApp uses; missing values fall back to light and
        // 16, giving a query of theme=light&fontSize=16.
        String theme = getSharedPreferences(Config.PREFERENCE_SETTING, Context.MODE_PRIVATE)
                .getBoolean("dark_mode", false) ? "dark" : "light";
        int fontSize = getSharedPreferences(Config.PREFERENCE_SETTING, Context.MODE_PRIVATE)
                .getInt("font_size", 16);
        String url = "file:///android_asset/meothi.html?theme=" + theme + "&fontSize=" + fontSize;

        webView.loadUrl(url);
        adContainer = (FrameLayout) findViewById(2131230909);
        if (Config.showAdsMain) {
            // Posting runs loadAd on a later pass of the main thread's message queue, after
            // onCreate has returned.
            adContainer.post(new Runnable() {
                @Override
                public void run() {
                    loadAd();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // adView is set only once loadAd has run, so these null checks cover the case where ads
        // are turned off.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
