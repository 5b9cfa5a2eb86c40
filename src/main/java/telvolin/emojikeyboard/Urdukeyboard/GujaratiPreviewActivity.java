package telvolin.emojikeyboard.Urdukeyboard;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

/**
 * A text field to try the keyboard in: it takes the focus and asks for the soft keyboard.
 */
public class GujaratiPreviewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gujarati_preview);
        // Focus plus ALWAYS_VISIBLE opens the keyboard with the screen, with no tap needed.
        findViewById(R.id.preview_text).requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
}
