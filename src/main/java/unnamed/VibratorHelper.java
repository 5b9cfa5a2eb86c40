/*
 * Keeps one private instance that passes a vibration length in milliseconds to its Vibrator field,
 * and loads the hasVibrator method handle through KeyboardSettings when the class loads.
 */
package unnamed;

import android.os.Vibrator;

import java.lang.reflect.Method;

public class VibratorHelper {

    private static final Method hasVibratorMethod = KeyboardSettings.getMethod(Vibrator.class, "hasVibrator");

    private static final VibratorHelper INSTANCE = new VibratorHelper();

    private Vibrator vibrator;

    private VibratorHelper() {
    }

    public void vibrate(long milliseconds) {
        vibrator.vibrate(milliseconds);
    }
}
