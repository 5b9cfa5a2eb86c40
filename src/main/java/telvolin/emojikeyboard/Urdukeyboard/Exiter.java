package telvolin.emojikeyboard.Urdukeyboard;

import android.app.Activity;
import android.os.Bundle;

/**
 * Started by the main screen's exit dialog: closes every activity of the app's task, itself
 * included.
 */
public class Exiter extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishes this activity and every one below it in the task that shares its affinity.
        finishAffinity();
    }
}
