/*
 * Drives the keyboard with synthetic touches at key centres on its KeyboardView. It checks the
 * text that reaches the preview field, the long-press popup and the hint strip. Keys are found
 * after drawing the view, by label or by code. Long presses advance the main looper's clock by one
 * second.
 */
package telvolin.emojikeyboard.Urdukeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.KeyboardSettings;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KeypadTest {
    GujaratiPreviewActivity preview;
    GujaratiKeypad keypad;
    EditText field;

    @Before
    public void openKeyboard() {
        // These are static and shared by every test; without the reset, a test left on English or
        // with shift on would change the next one.
        KeyboardSettings.layoutMode = 0;
        GujaratiKeypad.shiftOn = GujaratiKeypad.capsLock = false;
        GujaratiKeypad.shiftReleased = true;
        preview = Robolectric.buildActivity(GujaratiPreviewActivity.class).setup().get();
        keypad = AppStart.openKeyboard(preview);
        field = preview.findViewById(R.id.preview_text);
    }

    @Test
    public void typesGujaratiAndEnglish() {
        // The halant key commits the combining sign, so ન મ સ ્ ત join into નમસ્ત.
        tap("ન", "મ", "સ", "્", "ત");
        assertEquals("નમસ્ત", text());
        // The test expects choosing ે from the ા popup to add only ે, not ા as well.
        longPress("ા");
        popupButton("ે").performClick();
        assertEquals("નમસ્તે", text());
        // The conjunct key sends its text through onText, not onKey.
        tap("ક્ષ");
        tap(32);
        assertEquals("નમસ્તેક્ષ ", text());

        // -2830 flips layoutMode from 0 to 1, the English keyboard.
        tap(-2830);
        // -1 is Keyboard.KEYCODE_SHIFT. One press sets shiftOn with shiftReleased false, so only h
        // is upper case.
        tap(-1, "h", "i");
        assertEquals("નમસ્તેક્ષ Hi", text());
        // Two presses set capsLock. shiftReleased stays true, so o and k are both upper case.
        tap(-1, -1, "o", "k");
        assertEquals("નમસ્તેક્ષ HiOK", text());
        tap(-5);
        assertEquals("નમસ્તેક્ષ HiO", text());
        // A third shift press clears both shiftOn and capsLock, so one more press sets plain
        // shift. Next, -4 is KEYCODE_DONE, which commits a newline because this field takes no
        // editor action.
        tap(-1, "a", -4);
        assertEquals("નમસ્તેક્ષ HiOa\n", text());
    }

    @Test
    public void symbolsKeyReturnsToTheLanguageInUse() {
        // Trace: symbols → 1 → back to Gujarati (layoutMode 0) → ક → English → symbols → ? → back
        // to English (layoutMode 1) → q.
        tap(-6003, "1", -6003, "ક", -2830, -6003, "?", -6003, "q");
        assertEquals("1ક?q", text());
    }

    @Test
    public void pressShowsThemedPreview() {
        // Index 5 gives preview text colour #000000. The reset on the last line matters because
        // themeIndex is static.
        KeyboardSettings.themeIndex = 5;
        touch(key("ખ"), MotionEvent.ACTION_DOWN);
        TextView shown = (TextView) KeyboardSettings.popupWindow.getContentView();
        assertTrue(KeyboardSettings.popupWindow.isShowing());
        assertEquals("ખ", shown.getText().toString());
        assertEquals(Color.parseColor(KeyboardSettings.previewTextColors[5]), shown.getCurrentTextColor());
        touch(key("ખ"), MotionEvent.ACTION_UP);
        // The test expects release to dismiss the popup and clear the shared field.
        assertEquals(null, KeyboardSettings.popupWindow);
        KeyboardSettings.themeIndex = 0;
    }

    @Test
    public void longPressOffersVowelSigns() {
        longPress("ક");
        // popupTexts keeps only the first ten texts, so buttons after those, such as X, are not
        // compared.
        assertEquals("[ક, કા, કિ, કી, કુ, કૂ, કૃ, કે, કૈ, કો]", popupTexts().toString());
        popupButton("કી").performClick();
        assertEquals("કી", text());

        longPress("ા");
        assertEquals("[ા, િ, ી, ુ, ૂ, ૃ, ે, ૈ, ો, ૌ]", popupTexts().toString());
        // X closes the popup without committing anything.
        popupButton("X").performClick();
        assertEquals("કી", text());

        // The halant has no popup. A long-pressed English a just commits a.
        longPress("્");
        assertEquals(null, KeyboardSettings.popupWindow);
        tap(-2830);
        longPress("a");
        assertEquals("કી્a", text());
    }

    @Test
    public void shiftRedrawsTheKeys() {
        tap(-2830);
        // Cleared first, so wasInvalidated reflects only the shift press.
        shadowOf(keypad.keyboardView).clearWasInvalidated();
        tap(-1);
        assertTrue(shadowOf(keypad.keyboardView).wasInvalidated());
    }

    @Test
    public void hintsFollowTheWordBeforeTheCursor() {
        // The word list is static; it is replaced so the expected hints are exact. Hints keep
        // insertion order, and નદી is left out because નમ is not its prefix.
        KeyboardSettings.dictionaryWords.clear();
        KeyboardSettings.dictionaryWords.add("નમસ્તે");
        KeyboardSettings.dictionaryWords.add("નમસ્કાર");
        KeyboardSettings.dictionaryWords.add("કામ");
        KeyboardSettings.dictionaryWords.add("નદી");
        tap("ન", "મ");
        assertEquals("[નમસ્તે, નમસ્કાર]", hints().toString());
        // The click deletes the two-character word and commits "નમસ્તે ". The word before the
        // cursor is then empty, so no hints remain.
        hintStrip().getChildAt(0).performClick();
        assertEquals("નમસ્તે ", text());
        assertEquals("[]", hints().toString());

        longPress("ક");
        // onPopupTextCommitted refreshes hints, so the prefix કા matches કામ.
        popupButton("કા").performClick();
        assertEquals("[કામ]", hints().toString());
        // After the space the word is ઞ, which starts no dictionary word.
        tap(32, "ઞ");
        assertEquals("[]", hints().toString());
    }

    String text() {
        return field.getText().toString();
    }

    ViewGroup hintStrip() {
        return keypad.hintStrip;
    }

    List<String> hints() {
        List<String> texts = new ArrayList<String>();
        AppStart.collectTexts(hintStrip(), texts);
        return texts;
    }

    List<String> popupTexts() {
        List<String> texts = new ArrayList<String>();
        AppStart.collectTexts(KeyboardSettings.popupWindow.getContentView(), texts);
        // Throws IndexOutOfBoundsException if the popup shows fewer than ten texts.
        return texts.subList(0, 10);
    }

    Button popupButton(String text) {
        ViewGroup popup = (ViewGroup) KeyboardSettings.popupWindow.getContentView();
        for (int i = 0; i < popup.getChildCount(); i++) {
            // Assumes every child of the popup is a Button; anything else throws
            // ClassCastException.
            if (((Button) popup.getChildAt(i)).getText().toString().equals(text)) return (Button) popup.getChildAt(i);
        }
        throw new AssertionError("no popup button " + text);
    }

    /** Keys by label, or by code for the keys that show an icon or a replaced label. */
    void tap(Object... keys) {
        for (Object k : keys) {
            Keyboard.Key key = key(k);
            touch(key, MotionEvent.ACTION_DOWN);
            touch(key, MotionEvent.ACTION_UP);
        }
    }

    void longPress(Object label) {
        Keyboard.Key key = key(label);
        touch(key, MotionEvent.ACTION_DOWN);
        // Advances the clock a full second, past the long-press timeout, so the view's long-press
        // handler runs before release.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(key, MotionEvent.ACTION_UP);
    }

    Keyboard.Key key(Object label) {
        // The view learns its keys when it draws, as it does on a device before any touch.
        Bitmap bitmap = Bitmap.createBitmap(keypad.keyboardView.getWidth(), keypad.keyboardView.getHeight(), Bitmap.Config.ARGB_8888);
        keypad.keyboardView.draw(new Canvas(bitmap));
        for (Keyboard.Key key : keypad.keyboardView.getKeyboard().getKeys()) {
            // codes[0] is boxed to Integer for equals. An Integer argument matches only a code,
            // and a String argument only a label.
            if (label.equals(key.codes[0]) || key.label != null && label.equals(key.label.toString())) return key;
        }
        throw new AssertionError("no key " + label);
    }

    void touch(Keyboard.Key key, int action) {
        long now = SystemClock.uptimeMillis();
        // The touch goes to the key's centre in the view's coordinates. Idling after each event
        // runs the previews and popups the view posts.
        keypad.keyboardView.onTouchEvent(MotionEvent.obtain(now, now, action,
                key.x + key.width / 2, key.y + key.height / 2, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
