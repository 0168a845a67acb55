/*
 * Shows a preference screen loaded from the setting_layout XML resource through the platform
 * PreferenceActivity, adding no behaviour of its own.
 */
package com.raltenia.fei.phone.wallpaper.activity;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.raltenia.fei.phone.wallpaper.R;

public class SettingsActivity extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.addPreferencesFromResource(R.xml.setting_layout);
    }
}
