package telvolin.emojikeyboard.Urdukeyboard;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.LinearLayout;

import java.io.File;
import java.util.ArrayList;

import unnamed.HintAdapter;
import unnamed.KeyboardSettings;

/**
 * The input method: a Gujarati, an English and a symbols keyboard, with a strip of word hints
 * above the keys.
 */
public class GujaratiKeypad extends InputMethodService implements KeyboardView.OnKeyboardActionListener {

    /** Shift for the next letter only (shiftReleased is then false), or with capsLock for all. */
    public static boolean shiftOn;
    /**
     * Shift states: all false is off; shiftOn alone is one letter; shiftOn with capsLock is every
     * letter.
     */
    public static boolean capsLock;
    /**
     * False only while a one-letter shift waits for its letter.
     */
    public static boolean shiftReleased = true;
    public static InputMethodService instance;

    GujaratiKeyboardView keyboardView;
    LinearLayout hintStrip;
    ArrayList<String> hints = new ArrayList<String>();
    HintAdapter hintAdapter;
    Keyboard gujaratiKeyboard, englishKeyboard, symbolsKeyboard;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set once the service starts, for code that needs the running keyboard.
        instance = this;
        KeyboardSettings.initialize(getApplicationContext());
    }

    @Override
    public View onCreateInputView() {
        View inputView = getLayoutInflater().inflate(R.layout.keypad, null);
        hintStrip = inputView.findViewById(R.id.hint_strip);
        keyboardView = inputView.findViewById(R.id.keyboard_view);
        keyboardView.setOnKeyboardActionListener(this);
        gujaratiKeyboard = new Keyboard(this, R.xml.gujarati);
        englishKeyboard = new Keyboard(this, R.xml.english);
        symbolsKeyboard = new Keyboard(this, R.xml.symbols);
        // The three keyboards must exist before showLetters picks one of them.
        showLetters();
        // The long-press popup is anchored to this view.
        KeyboardSettings.popupParent = inputView;
        return inputView;
    }

    /**
     * The saved settings are read each time the keyboard opens, so the theme, font, hints and
     * background chosen in the app show from then on.
     */
    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        KeyboardSettings.initialize(getApplicationContext());
        keyboardView.updatePaint();
        // Same name GujaratiPhotoCropActivity saves to. With no such file, the layout's own
        // background stays.
        File background = new File(getFilesDir(), "keyboard_image.png");
        if (background.exists()) {
            keyboardView.setBackgroundDrawable(new BitmapDrawable(getResources(),
                    BitmapFactory.decodeFile(background.getAbsolutePath())));
        }
        // Made once per opening, as it loads the font and takes the theme's hint colour.
        hintAdapter = new HintAdapter(this, hints, KeyboardSettings.themeIndex,
                getResources().getDisplayMetrics().widthPixels);
        // Refreshes the hints for the text already in the field.
        showHints(getCurrentInputConnection());
    }

    private void showLetters() {
        // layoutMode 0 gives Gujarati; any other value gives English.
        keyboardView.setKeyboard(KeyboardSettings.layoutMode == 0 ? gujaratiKeyboard : englishKeyboard);
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        InputConnection inputConnection = getCurrentInputConnection();
        // With no field bound, keys do nothing and the hints stay as they were.
        if (inputConnection == null) return;
        switch (primaryCode) {
            case Keyboard.KEYCODE_DELETE:
                inputConnection.deleteSurroundingText(1, 0);
                break;
            // 32 is the space code.
            case 32:
                inputConnection.commitText(" ", 1);
                break;
            case Keyboard.KEYCODE_DONE:
                // When the field has no default action, the key types a newline instead.
                if (!sendDefaultEditorAction(true)) inputConnection.commitText("\n", 1);
                break;
            case Keyboard.KEYCODE_SHIFT:
                // Cycles off, then one letter, then caps lock, then off. Example: three taps from
                // off end with both flags false.
                if (capsLock) {
                    shiftOn = false;
                    capsLock = false;
                } else if (shiftOn) {
                    capsLock = true;
                } else {
                    shiftOn = true;
                }
                // Only the one-letter state leaves shiftReleased false, so only it is cleared
                // after the next letter.
                shiftReleased = !shiftOn || capsLock;
                keyboardView.setShifted(shiftOn);
                break;
            case -2830:
                // Flips 0 and 1. Any other value would give a value that is neither.
                KeyboardSettings.layoutMode = 1 - KeyboardSettings.layoutMode;
                showLetters();
                break;
            case -6003:
                // Leaves symbols for the letter keyboard that layoutMode names, so the language in
                // use is kept.
                if (keyboardView.getKeyboard() == symbolsKeyboard) showLetters();
                else keyboardView.setKeyboard(symbolsKeyboard);
                break;
            default:
                // One UTF-16 unit per key code. Upper case applies only on the English keyboard,
                // though a one-letter shift is cleared after any letter.
                String text = String.valueOf((char) primaryCode);
                if (KeyboardSettings.layoutMode == 1 && (shiftOn || capsLock)) text = text.toUpperCase();
                inputConnection.commitText(text, 1);
                // A one-letter shift ends after this letter. Caps lock stays on.
                if (!shiftReleased) {
                    shiftOn = false;
                    shiftReleased = true;
                    keyboardView.setShifted(false);
                }
        }
        // Refreshed after every key, including delete and shift.
        showHints(inputConnection);
    }

    /** The conjunct keys (ક્ષ જ્ઞ ત્ર શ્ર) carry their text. */
    @Override
    public void onText(CharSequence text) {
        InputConnection inputConnection = getCurrentInputConnection();
        if (inputConnection == null) return;
        inputConnection.commitText(text, 1);
        showHints(inputConnection);
    }

    /** Called by the keyboard view after a long-press popup commits its text. */
    public void onPopupTextCommitted(int code, InputConnection inputConnection) {
        showHints(inputConnection);
    }

    /**
     * Lists the dictionary words that start with the word before the cursor; tapping one replaces
     * that word with it and a space.
     */
    void showHints(final InputConnection inputConnection) {
        hintStrip.removeAllViews();
        // The strip is emptied first, so with hints off it stays empty.
        if (!KeyboardSettings.notifyOnPopupCommit || inputConnection == null) return;
        // Reads at most 50 characters, so a longer word is matched on its last 50.
        CharSequence before = inputConnection.getTextBeforeCursor(50, 0);
        String text = before == null ? "" : before.toString();
        // The word is the part after the last space or newline. With neither, the index is -1 and
        // the whole text counts. Example: "ab cd" gives max(2, -1) + 1 = 3, so the word is "cd".
        final String word = text.substring(Math.max(text.lastIndexOf(' '), text.lastIndexOf('\n')) + 1);
        // Right after a space or newline, or in an empty field, no hints show.
        if (word.length() == 0) return;
        hints.clear();
        // Keeps dictionary order. A word equal to the typed one is included.
        for (String entry : KeyboardSettings.dictionaryWords) {
            if (entry.startsWith(word)) hints.add(entry);
        }
        for (int i = 0; i < hintAdapter.getCount(); i++) {
            final String hint = hintAdapter.getHint(i);
            View item = hintAdapter.getView(i, null, hintStrip);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the typed prefix in UTF-16 units. Example: "નમ" is 2 units and
                    // becomes "નમસ્તે ".
                    inputConnection.deleteSurroundingText(word.length(), 0);
                    inputConnection.commitText(hint + " ", 1);
                    // The hint ends in a space, so the word is now empty and the strip clears.
                    showHints(inputConnection);
                }
            });
            hintStrip.addView(item);
        }
    }

    /** Shows the key's preview; the view also keeps the connection for its long-press popup. */
    @Override
    public void onPress(int primaryCode) {
        keyboardView.handleKey(primaryCode, getCurrentInputConnection(), false);
    }

    @Override
    public void onRelease(int primaryCode) {
        keyboardView.dismissPopup();
    }

    /**
     * Swipes do nothing.
     */
    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
