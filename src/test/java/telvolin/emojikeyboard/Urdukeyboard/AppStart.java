/*
 * Runs under Robolectric with native graphics, so views draw into real bitmaps. The test sets up
 * the main activity, drains the main looper, collects its texts and saves a PNG. It then builds
 * the preview activity and attaches a keyboard through openKeyboard. It adds the key labels to the
 * texts and saves a second PNG. KeypadTest reuses openKeyboard and collectTexts.
 */
package telvolin.emojikeyboard.Urdukeyboard;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The README's start: opens the main screen, then the keyboard on the preview screen's field,
 * writes a picture of each under target/ and prints the texts that each shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // setup drives the activity through create, start, resume and visible.
        GujaratiStartingActivity main = Robolectric.buildActivity(GujaratiStartingActivity.class).setup().get();
        // Runs posted tasks so layout and deferred work finish before the view tree is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<String>();
        collectTexts(main.getWindow().getDecorView(), texts);
        show("main screen", save(main.getWindow().getDecorView(), "target/main_screen.png"), texts);

        GujaratiPreviewActivity preview = Robolectric.buildActivity(GujaratiPreviewActivity.class).setup().get();
        GujaratiKeypad keypad = openKeyboard(preview);
        texts.clear();
        collectTexts(preview.getWindow().getDecorView(), texts);
        // Key labels are drawn by the keyboard view, not held in TextViews, so they come from the
        // Keyboard's keys. Icon-only keys have a null label and are skipped.
        for (Keyboard.Key key : keypad.keyboardView.getKeyboard().getKeys()) {
            if (key.label != null) texts.add(key.label.toString());
        }
        show("keyboard", save(preview.getWindow().getDecorView(), "target/keyboard.png"), texts);
    }

    /**
     * The keyboard's input view attached to the preview screen's window, with input started on its
     * field, as the system does when the field asks for the keyboard.
     */
    static GujaratiKeypad openKeyboard(GujaratiPreviewActivity preview) {
        // create() calls onCreate, which sets GujaratiKeypad.instance and loads settings. A
        // service has no window of its own, so its input view is placed in the activity.
        GujaratiKeypad keypad = Robolectric.buildService(GujaratiKeypad.class).create().get();
        View inputView = keypad.onCreateInputView();
        preview.addContentView(inputView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        EditText field = preview.findViewById(R.id.preview_text);
        EditorInfo info = new EditorInfo();
        // Order matters. startInput gives the service the field's connection, which
        // getCurrentInputConnection then returns. onStartInputView needs the keyboardView made by
        // onCreateInputView, and it calls showHints with that connection.
        keypad.onCreateInputMethodInterface().startInput(field.onCreateInputConnection(info), info);
        keypad.onStartInputView(info, false);
        shadowOf(Looper.getMainLooper()).idle();
        return keypad;
    }

    static void collectTexts(View view, List<String> texts) {
        // Depth-first, each parent before its children, with empty texts skipped. Buttons and
        // EditTexts are TextViews, so their text is included too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    static String save(View view, String file) throws Exception {
        // The view must already be laid out; createBitmap throws for a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        FileOutputStream output = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        output.close();
        return file;
    }

    static void show(String screen, String file, List<String> texts) {
        System.out.println(screen + ": " + file);
        System.out.println("  texts: " + String.join(" | ", texts));
    }
}
