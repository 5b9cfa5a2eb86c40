package telvolin.emojikeyboard.Urdukeyboard;

import android.app.Activity;
import android.os.Bundle;

import unnamed.KeyboardSettings;

/**
 * Started by GujaratiBootReceiver after a restart: loads the saved settings and closes.
 */
public class GujaratiBootActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only fills the static settings from the stored preferences. The application context is
        // used because this activity ends at once.
        KeyboardSettings.initialize(getApplicationContext());
        finish();
    }
}
