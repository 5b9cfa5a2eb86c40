/*
 * Loads the stored settings into KeyboardSettings to set the two check boxes. On each toggle it
 * writes the matching preference, then reloads KeyboardSettings so the static fields match what
 * was stored.
 */
package telvolin.emojikeyboard.Urdukeyboard;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import unnamed.KeyboardSettings;

/**
 * The keyboard's settings: the Gujarati font (else the system font) and the word hints. Each
 * change is stored at once; the keyboard reads it the next time it opens.
 */
public class KeyboardSettingActivity extends Activity implements CompoundButton.OnCheckedChangeListener {

    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.keyboard_setting);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Read before the boxes are set, so they show stored values rather than whatever the
        // static fields held.
        KeyboardSettings.initialize(getApplicationContext());

        CheckBox fontCheck = findViewById(R.id.font_check);
        fontCheck.setChecked(KeyboardSettings.fontMode == 0);
        // The listener is attached after setChecked, so setting the initial state does not write a
        // preference.
        fontCheck.setOnCheckedChangeListener(this);
        CheckBox hintsCheck = findViewById(R.id.hints_check);
        hintsCheck.setChecked(KeyboardSettings.notifyOnPopupCommit);
        hintsCheck.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // A checked font box stores 0 (the Gujarati font) and an unchecked one stores 1. Any other
        // box id is treated as the hints box.
        if (button.getId() == R.id.font_check) {
            preferences.edit().putInt(KeyboardSettings.FONT_MODE, checked ? 0 : 1).commit();
        } else {
            preferences.edit().putBoolean(KeyboardSettings.WORD_HINTS, checked).commit();
        }
        // commit is synchronous, so initialize reads back the value just written.
        KeyboardSettings.initialize(getApplicationContext());
    }
}
