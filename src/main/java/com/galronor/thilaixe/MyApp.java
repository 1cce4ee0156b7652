/*
 * Reads the saved dark_mode flag when the process starts and sets the app-wide night mode from it,
 * defaulting to light when the flag is unset, before any activity is created.
 */
package com.galronor.thilaixe;

import android.content.SharedPreferences;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

import com.galronor.object.Config;

public class MyApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        // Get saved theme mode from SharedPreferences
        SharedPreferences prefs = getSharedPreferences(Config.PREFERENCE_SETTING, MODE_PRIVATE);
        boolean isDarkMode = prefs.getBoolean("dark_mode", false);

        // Apply the theme mode globally
        AppCompatDelegate.setDefaultNightMode(isDarkMode ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }
}
