/*
 * Shows an HTML page from the app's assets in a WebView and passes the user's theme and font size
 * from shared preferences through the URL query string. The root is padded by the system bar
 * insets after edge-to-edge is enabled, and a back button finishes the screen. A banner ad is
 * built after onCreate only when Config.showAdsMain is true, and the AdView is then paused,
 * resumed and destroyed along with the activity.
 */
package com.galronor.thilaixe;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.activity.SystemBarStyle;
import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class MapActivity extends AppCompatActivity {

    private AppCompatButton backButton;

    private FrameLayout adContainer;
    private AdView adView;

    /**
     * Turns the pixel width into dp, dropping the fraction: 720 px at density 2.0 gives 360 for
     * the adaptive banner.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        int adWidth = (int) (widthPixels / outMetrics.density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Each call replaces whatever the container held with a new AdView and then requests an ad.
     */
    private void loadBanner() {
        adView = new AdView(this);
        adView.setAdUnitId(getString(2131623966));
        adContainer.removeAllViews();
        adContainer.addView(adView);
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        com.google.android.gms.ads.AdRequest bannerAdsRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        adView.loadAd(bannerAdsRequest);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Configure window for Edge-to-Edge
        EdgeToEdge.enable(this,
            SystemBarStyle.auto(ContextCompat.getColor(this, 2131034231), ContextCompat.getColor(this, 2131034231)),
            SystemBarStyle.auto(ContextCompat.getColor(this, 2131034156), ContextCompat.getColor(this, 2131034156))
        );

        setContentView(2131427358);
        View rootView = findViewById(R.id.map_root);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
            androidx.core.graphics.Insets statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
            androidx.core.graphics.Insets navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
            // Apply top padding for status bar AND bottom padding for navigation bar
            v.setPadding(0, statusBars.top, 0, navigationBars.bottom);
            return insets;
        });

        backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        WebView webview = findViewById(R.id.viewer);
        WebSettings settings = webview.getSettings();
        // Lets JavaScript run in the page, and allows file and content access so the WebView can
        // load from file and content URIs such as the asset path below.
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);

        // Load the HTML file
        SharedPreferences prefs = getSharedPreferences(com.galronor.object.Config.PREFERENCE_SETTING, MODE_PRIVATE);
        String theme = prefs.getBoolean("dark_mode", false) ? "dark" : "light";
        int textSize = prefs.getInt("font_size", 16);
        webview.loadUrl("file:///android_asset/sahinh.html?theme=" + theme + "&fontSize=" + textSize);

        // Setup Ads
        adContainer = findViewById(R.id.map_adContainer);
        // post delays loadBanner until the container's message queue runs after onCreate. With the
        // flag off, adView stays null and the lifecycle methods skip it.
        if (com.galronor.object.Config.showAdsMain) {
            adContainer.post(new Runnable() {
                @Override
                public void run() {
                    loadBanner();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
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
