/*
 * Shows a bundled HTML page in a WebView, with an optional adaptive banner ad below it. Theme and
 * font size come from the preferences written by SettingsActivity and go into the page URL's query
 * string. When the page finishes loading, the bienbao.json asset is read and passed as a string to
 * the page's setData JavaScript function. The banner is created after onCreate only when
 * Config.showAdsMain is set. The lifecycle methods pause, resume and destroy the banner only if it
 * exists.
 */
package com.galronor.thilaixe;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.SystemBarStyle;
import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.galronor.object.Config;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public class SignalActivity extends androidx.appcompat.app.AppCompatActivity {
    private FrameLayout adContainer;
    private AdView adView;
    private AppCompatButton closeButton;


    private WebView webView;

    /**
     * The adaptive banner API takes a width in dp, so the pixel width is divided by density and
     * truncated; for example, 1080 px at density 2.75 gives 392 dp.
     */
    private AdSize adSize(){
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void loadBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        // Clearing the container first leaves exactly one banner in it even if this method runs
        // again.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        AdSize adSize = adSize();

        // The unit id and size are both set before loadAd, which needs them in place.
        adView.setAdSize(adSize);

        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();

        adView.loadAd(adRequest);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this, SystemBarStyle.auto(
                androidx.core.content.ContextCompat.getColor(this, R.color.navTransparent),
                androidx.core.content.ContextCompat.getColor(this, R.color.navTransparent)
        ),
                SystemBarStyle.auto(
                        androidx.core.content.ContextCompat.getColor(this, R.color.college_blue),
                        androidx.core.content.ContextCompat.getColor(this, R.color.college_blue)
                )
        );

        setContentView(R.layout.activity_signal);

        // Same inset handling as the settings screen: the bars' heights become top and bottom
        // padding.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.signal_main_content), (v, insets) -> {
            androidx.core.graphics.Insets statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
            androidx.core.graphics.Insets navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());

            v.setPadding(0, statusBars.top, 0, navigationBars.bottom);

            return insets;
        });

        // Initialize views
        closeButton = findViewById(R.id.close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView title = findViewById(R.id.signal_title);
        title.setText("Biển báo giao thông");

        webView = findViewById(R.id.signal_web_view);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true); // Bật JavaScript (nếu cần)
        webSettings.setAllowFileAccess(true); // Cho phép truy cập file cục bộ
        webSettings.setAllowContentAccess(true); // Cho phép truy cập nội dung

        // The data is sent only after the page has loaded, so that setData is defined by the time
        // it is called.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Đọc tệp JSON từ thư mục assets

                try {
                    InputStream inputStream = getAssets().open("bienbao.json");
                    // The buffer is sized from available() and filled by a single read.
                    int size = inputStream.available();

                    byte[] buffer = new byte[size];
                    inputStream.read(buffer);
                    inputStream.close();


                    // JSONObject.quote turns the file text into an escaped JavaScript string
                    // literal, so quotes and line breaks in the JSON cannot break the script; for
                    // example, {"a":1} becomes setData("{\"a\":1}"), and the page gets a string to
                    // parse.
                    String js = "javascript:setData(" + JSONObject.quote(new String(buffer, "UTF-8")) + ")";

                    // Gọi JavaScript để truyền dữ liệu vào trang
                    webView.evaluateJavascript(js, null);
                } catch (IOException e) {
                    // If reading fails, the page stays shown without data and the error is only
                    // printed.
                    e.printStackTrace();
                }
            }
        });

        // Cấu hình WebView
        SharedPreferences prefs = getSharedPreferences(Config.PREFERENCE_SETTING, MODE_PRIVATE);
        boolean isDarkTheme = prefs.getBoolean("dark_mode", false);
        int fontSize = prefs.getInt("font_size", 16); // Default to 16sp
        String theme = isDarkTheme ? "dark" : "light";

        // Truyền tham số vào tệp bienbao.html
        String url = "file:///android_asset/bienbao.html?theme=" + theme + "&fontSize=" + fontSize;
        webView.loadUrl(url);

        adContainer = findViewById(R.id.signal_bannerAd);

        if (Config.showAdsMain) {
            // post puts the ad setup on the UI thread's queue, so it runs after onCreate returns.
            adContainer.post(new Runnable() {
                @Override
                public void run() {
                    loadBannerAd();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // adView stays null when ads are off or the posted setup has not run yet, hence the checks
        // in all three callbacks.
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
