package telvolin.emojikeyboard.Urdukeyboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

/**
 * The first set-up step: the keyboard is not enabled yet.
 */
public class EnableKeyboardActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enable_keyboard);
    }

    /** The Enable button (android:onClick in the layout). */
    public void enableKeyboard(View view) {
        // The system's input method list is where the keyboard gets enabled. This step closes, so
        // Back from there does not return to it.
        startActivity(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS));
        finish();
    }
}
