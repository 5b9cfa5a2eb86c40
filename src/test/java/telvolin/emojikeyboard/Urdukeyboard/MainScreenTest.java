/*
 * Robolectric tests of the app's starting screen. Each test builds GujaratiStartingActivity
 * through open() and checks what it leaves behind: tab labels, saved preferences, a background
 * image file, the shared ImageLoader, the word list and the activities it starts. The setup-step
 * test changes the secure default-input-method setting and the list of enabled input methods
 * between launches, then drives each step screen in turn. The static KeyboardSettings word list,
 * its loaded flag and the ImageLoader singleton outlive a single test, so freshStart resets them
 * before each one for the later asserts to mean anything.
 */
package telvolin.emojikeyboard.Urdukeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.HashSet;

import unnamed.KeyboardSettings;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {
    /**
     * The Robolectric application; the preferences, secure settings and system services fetched
     * through it are the same ones the activities under test read.
     */
    Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshStart() {
        KeyboardSettings.dictionaryLoaded = false;
        KeyboardSettings.dictionaryWords.clear();
        // Destroying the singleton lets a later isInited() check show whether the code under test
        // initialised it again during this test.
        if (ImageLoader.getInstance().isInited()) ImageLoader.getInstance().destroy();
    }

    GujaratiStartingActivity open() {
        // setup() runs create, start, postCreate, resume and visible, so the view tree and every
        // onCreate side effect are in place when this returns.
        return Robolectric.buildActivity(GujaratiStartingActivity.class).setup().get();
    }

    @Test
    public void opensWithTabsAndSetsUp() throws Exception {
        GujaratiStartingActivity main = open();
        assertEquals("Theme", ((TextView) main.findViewById(R.id.textView2)).getText().toString());
        assertEquals("Settings", ((TextView) main.findViewById(R.id.textView5)).getText().toString());

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A first launch is expected to write these values; the 0 and false fallbacks make a
        // missing key fail the assert rather than pass by default.
        assertEquals(320, preferences.getInt("UtilWs", 0));
        assertEquals(470, preferences.getInt("UtilHs", 0));
        assertTrue(preferences.getBoolean("emojisupport", false));

        // The expected default background is 320 pixels wide and as tall as the keyboard_height
        // dimension, converted to pixels and truncated to int.
        Bitmap background = BitmapFactory.decodeFile(new File(main.getFilesDir(), "keyboard_image.png").getPath());
        assertEquals(320, background.getWidth());
        assertEquals((int) main.getResources().getDimension(R.dimen.keyboard_height), background.getHeight());
        assertTrue(ImageLoader.getInstance().isInited());

        // The dictionary loads off the UI thread; its duplicates go once the UI thread runs again.
        long end = System.currentTimeMillis() + 10000;
        // Each pass sleeps so the background thread can progress, then idles the paused main
        // looper so anything the loader posted to the UI thread actually runs; without idle() that
        // posted step would never execute under Robolectric.
        while (!KeyboardSettings.dictionaryLoaded && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(KeyboardSettings.dictionaryWords.contains("નમસ્તે"));
        // A HashSet drops repeats, so equal sizes mean each word appears once; a list of 5 entries
        // with one repeat gives a set of 4 and fails.
        assertEquals(new HashSet<String>(KeyboardSettings.dictionaryWords).size(), KeyboardSettings.dictionaryWords.size());
    }

    @Test
    public void setUpStepsComeFirst() {
        // In a fresh environment the keypad is neither enabled nor default, so the first activity
        // the main screen starts should be the enable step.
        Intent step = shadowOf(open()).getNextStartedActivity();
        assertEquals(EnableKeyboardActivity.class.getName(), step.getComponent().getClassName());
        EnableKeyboardActivity enable = Robolectric.buildActivity(EnableKeyboardActivity.class, step).setup().get();
        enable.findViewById(R.id.step_button).performClick();
        // The step button is expected to open the system input method settings and close the step
        // screen behind it.
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(enable).getNextStartedActivity().getAction());
        assertTrue(enable.isFinishing());

        // Another keyboard is the default.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                "com.example.keyboard/.Keyboard");
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With this app's keypad enabled but another keyboard still default, a new launch should
        // move on to the second step.
        shadowOf(manager).setEnabledInputMethodInfoList(Collections.singletonList(new InputMethodInfo(
                context.getPackageName(), GujaratiKeypad.class.getName(), "Gujarati", null)));
        step = shadowOf(open()).getNextStartedActivity();
        assertEquals(SetInputMethodActivity.class.getName(), step.getComponent().getClassName());
        SetInputMethodActivity set = Robolectric.buildActivity(SetInputMethodActivity.class, step).setup().get();
        set.findViewById(R.id.step_button).performClick();
        assertTrue(set.isFinishing());

        // Once the default input method is this keypad, in flattened package/class form, the main
        // screen should start no step at all.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                new ComponentName(context, GujaratiKeypad.class).flattenToString());
        assertNull(shadowOf(open()).getNextStartedActivity());
    }

    @Test
    public void exitAsksFirst() {
        GujaratiStartingActivity main = open();
        // Drops the intents queued during launch, such as a setup step, so the null check below
        // sees only what the dialog buttons start.
        shadowOf(main).clearNextStartedActivities();
        main.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling lets the dismissal queued by the button run before isShowing() is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());

        // The on-screen back button should raise the same confirmation, and its positive button
        // should start Exiter.
        main.findViewById(R.id.btnback).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent exit = shadowOf(main).getNextStartedActivity();
        assertEquals(Exiter.class.getName(), exit.getComponent().getClassName());
        // Only create() is run, so Exiter must finish itself from onCreate.
        assertTrue(Robolectric.buildActivity(Exiter.class, exit).create().get().isFinishing());
    }

    @Test
    public void touchedTabTakesThePressedColour() {
        GujaratiStartingActivity main = open();
        TextView label = main.findViewById(R.id.textView3);
        int pressed = main.getResources().getColor(R.color.primary_progress_color);
        int normal = main.getResources().getColor(R.color.secondary_progress_color1);
        assertEquals(normal, label.getCurrentTextColor());
        long now = SystemClock.uptimeMillis();
        // A bare ACTION_DOWN at (5, 5) with no ACTION_UP: the label must take the pressed colour
        // on the press alone.
        main.findViewById(R.id.ImageClick).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(pressed, label.getCurrentTextColor());
        // Advancing the looper clock by one second runs delayed posts; the colour returning to
        // normal shows the restore is timed, not tied to a release.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(normal, label.getCurrentTextColor());
    }

    @Test
    public void bootLoadsTheSavedSettings() {
        // commit() writes synchronously, so the saved index is stored before the broadcast is
        // sent.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(KeyboardSettings.THEME_INDEX, 4).commit();
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idling delivers the broadcast to its receiver on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver starts the activity from the application, so the intent is read from the
        // application's shadow, not from an activity's.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GujaratiBootActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("boot", false));
        assertTrue(ImageLoader.getInstance().isInited());

        GujaratiBootActivity boot = Robolectric.buildActivity(GujaratiBootActivity.class, started).create().get();
        assertEquals(4, KeyboardSettings.themeIndex);
        assertTrue(boot.isFinishing());
        // themeIndex is static and freshStart does not reset it, so the 4 would otherwise carry
        // into later tests.
        KeyboardSettings.themeIndex = 0;
    }
}
