/*
 * Shows a grid of exam sets filled by common.DeThiAdapter; tapping an item writes the chosen
 * position into static fields of ThiThuActivity and then starts it. The screen draws edge to edge
 * and pads its root by the system bar insets, and a back button finishes it. An adaptive banner is
 * built only when Config.showAdsMain is true at onCreate, and once it exists the AdView follows
 * the activity's pause, resume and destroy calls.
 */
package com.galronor.thilaixe;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.activity.SystemBarStyle;
import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class DeThiActivity extends AppCompatActivity {

    private GridView gridView;
    private common.DeThiAdapter adapter;
    private AppCompatButton backButton;

    private FrameLayout adContainer;
    private AdView adView;

    /**
     * Converts the screen width from pixels to density-independent units, dropping the fraction:
     * 1080 px at density 2.75 gives 392, the width passed to the anchored adaptive banner.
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
     * Builds a new AdView on every call and empties the container first, so the container never
     * holds more than one banner.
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

        setContentView(2131427361);
        View rootView = findViewById(R.id.dethi_root);
        // After EdgeToEdge.enable the content sits behind the system bars, so the root is padded
        // by their insets. The insets are returned unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
            androidx.core.graphics.Insets statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
            androidx.core.graphics.Insets navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
            // Apply top padding for status bar AND bottom padding for navigation bar
            v.setPadding(0, statusBars.top, 0, navigationBars.bottom);
            return insets;
        });

        gridView = findViewById(R.id.gridView1);
        adapter = new common.DeThiAdapter(this);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The static fields are written before startActivity, so they already hold the
				// choice when ThiThuActivity starts. thu is false here, while the main screen's
				// mock-test tile sets it true with de 0.
				ThiThuActivity.thu = false;
				ThiThuActivity.de = position;
				Intent intent = new Intent(getApplicationContext(), ThiThuActivity.class);

				startActivity(intent);
			}
        });

        backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Setup Ads
        adContainer = findViewById(R.id.adContainer);
        // The flag is read only once here, so a later change takes effect only when the screen is
        // created again. post defers the banner until the container's message queue runs after
        // onCreate.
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
        // adView stays null when ads are off or the posted load has not run yet, which is why
        // every lifecycle method checks it.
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
