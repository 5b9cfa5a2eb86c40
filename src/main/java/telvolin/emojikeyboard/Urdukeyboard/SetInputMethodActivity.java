package telvolin.emojikeyboard.Urdukeyboard;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The second set-up step: the keyboard is enabled but is not the default input method.
 */
public class SetInputMethodActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_input_method);
    }

    /** The Set button (android:onClick in the layout). */
    public void setInputMethod(View view) {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showInputMethodPicker();
        // The system picker stays open after this closes, and the default is chosen there.
        finish();
    }
}
