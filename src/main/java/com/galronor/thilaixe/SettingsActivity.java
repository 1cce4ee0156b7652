/*
 * Settings screen that loads dark mode and font size from the preference file named by
 * Config.PREFERENCE_SETTING, shows them on a switch and a seek bar, and saves each change as it
 * happens. The switch also applies the app-wide night mode at once. The seek bar previews the size
 * on the screen title. The minus and plus buttons only move the seek bar, so saving and preview
 * both go through the seek bar listener. SignalActivity reads the same "dark_mode" and "font_size"
 * keys.
 */
package com.galronor.thilaixe;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.SystemBarStyle;
import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.galronor.object.Config;

public class SettingsActivity extends androidx.appcompat.app.AppCompatActivity {
    private SwitchCompat darkModeSwitch;
    private SeekBar fontSizeSeekBar;
    private AppCompatButton decreaseButton;
    private AppCompatButton increaseButton;
    private AppCompatButton closeButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Content is drawn behind the status and navigation bars, which is why the insets listener
        // below pads main_content.
        EdgeToEdge.enable(this, SystemBarStyle.auto(
                androidx.core.content.ContextCompat.getColor(this, R.color.navTransparent),
                androidx.core.content.ContextCompat.getColor(this, R.color.navTransparent)
        ),
                SystemBarStyle.auto(
                        androidx.core.content.ContextCompat.getColor(this, R.color.college_blue),
                        androidx.core.content.ContextCompat.getColor(this, R.color.college_blue)
                )
        );

        setContentView(R.layout.activity_settings);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main_content), (v, insets) -> {
            androidx.core.graphics.Insets statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
            androidx.core.graphics.Insets navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());

            // Only vertical padding comes from the insets; left and right padding are reset to 0
            // each time insets arrive.
            v.setPadding(0, statusBars.top, 0, navigationBars.bottom);

            // The insets are returned unconsumed, so child views still receive them.
            return insets;
        });

        // Initialize views
        darkModeSwitch = findViewById(R.id.dark_mode_switch);

        fontSizeSeekBar = findViewById(R.id.font_size_seekbar);
        decreaseButton = findViewById(R.id.btn_decrease);
        increaseButton = findViewById(R.id.btn_increase);

        TextView title = findViewById(R.id.settings_title);

        // Load current settings
        SharedPreferences prefs = getSharedPreferences(Config.PREFERENCE_SETTING, MODE_PRIVATE);
        boolean isDarkTheme = prefs.getBoolean("dark_mode", false);
        int fontSize = prefs.getInt("font_size", 16); // Default to 16sp

        // Set initial states
        darkModeSwitch.setChecked(isDarkTheme);
        // The listeners are attached only after the stored values are shown, so loading does not
        // write them back. SeekBar clamps progress to its range, while the title at 170 uses the
        // raw stored size.
        fontSizeSeekBar.setProgress(fontSize);

        darkModeSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // apply() writes in the background. setDefaultNightMode can recreate running AppCompat
            // activities, this one included.
            prefs.edit().putBoolean("dark_mode", isChecked).apply();
            AppCompatDelegate.setDefaultNightMode(isChecked ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        });

        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        fontSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This fires for programmatic changes too, since fromUser is not checked. So the
                // buttons below also save and preview; for example, 16 becomes 17 and is stored as
                // 17 with a 17sp title.
                prefs.edit().putInt("font_size", progress).apply();
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // SeekBar clamps the new progress, so pressing at either end leaves the value as it is and
        // triggers no save.
        decreaseButton.setOnClickListener(v -> fontSizeSeekBar.setProgress(fontSizeSeekBar.getProgress() - 1));
        increaseButton.setOnClickListener(v -> fontSizeSeekBar.setProgress(fontSizeSeekBar.getProgress() + 1));


        closeButton = findViewById(R.id.close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is left to save here because every change was written as it happened.
                finish();
            }
        });
    }
}
