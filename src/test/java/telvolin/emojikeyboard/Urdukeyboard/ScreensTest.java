/*
 * Robolectric tests that go from the main screen through each tab into the screen it opens, and
 * then check the effect on the keyboard. Each test works on a main screen built with the test
 * instance, opens a tab or the photo chooser dialog, and drives the screen reached. A fresh
 * keyboard from AppStart.openKeyboard on a preview activity then supplies the key paint,
 * background or hint strip to check. Photos are JPEGs drawn by writePhoto. MediaScanner is
 * registered under the media store authority so the camera path can turn a file path into a Uri.
 */
package telvolin.emojikeyboard.Urdukeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.ChooserDialog;
import unnamed.KeyboardSettings;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {
    /**
     * A field initialiser, and JUnit makes a new instance per test, so each test gets its own
     * freshly set-up main screen.
     */
    GujaratiStartingActivity main = Robolectric.buildActivity(GujaratiStartingActivity.class).setup().get();

    Intent openTab(int tab) {
        // Clearing first makes the returned intent come from this click rather than from launch or
        // an earlier click.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(tab).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    GujaratiKeypad openKeyboard() {
        // Each call builds a new preview activity, so the keyboard it returns reflects the
        // settings as they stand now.
        return AppStart.openKeyboard(Robolectric.buildActivity(GujaratiPreviewActivity.class).setup().get());
    }

    @Test
    public void chosenThemeColoursTheKeyboard() {
        ApplyKeypadTheme themes = Robolectric.buildActivity(ApplyKeypadTheme.class, openTab(R.id.themeClick)).setup().get();
        // Idling runs the list's pending layout so its child rows exist for getChildAt.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = themes.findViewById(R.id.theme_list);
        assertEquals(7, list.getAdapter().getCount());
        // getChildAt indexes visible rows, so index 3 is the fourth theme only because the list
        // starts at the top.
        TextView fourth = (TextView) list.getChildAt(3);
        assertEquals(Color.parseColor(KeyboardSettings.previewTextColors[3]), fourth.getCurrentTextColor());
        // Position 3 and id 3 select the fourth theme, the same index used to look up the expected
        // colours.
        list.performItemClick(fourth, 3, 3);
        assertTrue(themes.isFinishing());

        // The keyboard built afterwards should paint key text in entry 3 of keyTextColors, the
        // theme just picked.
        assertEquals(Color.parseColor(KeyboardSettings.keyTextColors[3]), openKeyboard().keyboardView.paint.getColor());
    }

    /** A landscape photo taken with the phone upright: its left half red, its right half blue. */
    static void writePhoto(File file, int orientation) throws Exception {
        // 400x300 filled blue; the clip limits drawColor to columns 0 to 199, so the left half
        // turns red.
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        Canvas canvas = new Canvas(photo);
        canvas.clipRect(0, 0, 200, 300);
        canvas.drawColor(Color.RED);
        FileOutputStream output = new FileOutputStream(file);
        // Quality 95 keeps the halves close to pure red and blue, which the colour thresholds
        // later rely on.
        photo.compress(Bitmap.CompressFormat.JPEG, 95, output);
        output.close();
        // The orientation tag is added after compression, which writes no EXIF; saveAttributes
        // rewrites the file in place with the tag.
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
    }

    /**
     * The device's media scanner, which the system asks to turn the camera's file: Uri into its
     * own; this one hands the file's own Uri back.
     */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }

        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues values, String s, String[] a) { return 0; }
    }

    ListView photoChooser() {
        // The provider must be registered under MediaStore.AUTHORITY before the camera result
        // arrives, since that result goes through it.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.ImageClick).performClick();
        // The chooser is a dialog, so its list is found in the latest dialog rather than in the
        // activity.
        return ShadowDialog.getLatestDialog().findViewById(R.id.chooser_list);
    }

    @Test
    public void cameraPhotoBecomesTheBackground() throws Exception {
        // Position 0 is the camera: the dialog should close and a capture intent be started for a
        // result, writing to tempPhotoFile.
        photoChooser().performItemClick(null, 0, 0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(Uri.fromFile(GujaratiStartingActivity.tempPhotoFile), camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        // ROTATE_90 on a 400x300 image: once the rotation is applied the saved file is 300 wide,
        // and the red left half moves to the top.
        writePhoto(GujaratiStartingActivity.tempPhotoFile, ExifInterface.ORIENTATION_ROTATE_90);
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        // The crop screen is expected to be started for a result with request code 7.
        assertEquals(7, crop.requestCode);
        Bitmap upright = BitmapFactory.decodeFile(GujaratiStartingActivity.tempPhotoFile.getPath());
        assertEquals(300, upright.getWidth());

        GujaratiPhotoCropActivity cropScreen = Robolectric.buildActivity(GujaratiPhotoCropActivity.class, crop.intent).setup().get();
        cropScreen.findViewById(R.id.crop_save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropScreen).getResultCode());
        // The crop intent is fed back as the result's origin; with RESULT_OK the main screen
        // should toast and save the background.
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, null);
        assertEquals("Keyboard Background Set", ShadowToast.getTextOfLatestToast());

        Bitmap background = ((BitmapDrawable) openKeyboard().keyboardView.getBackground()).getBitmap();
        assertEquals(320, background.getWidth());
        assertEquals((int) main.getResources().getDimension(R.dimen.keyboard_height), background.getHeight());
        // Red near y 10 and blue near y 230 show the rotation survived cropping and scaling to 320
        // by keyboard height; the 200 and 60 bounds allow for JPEG colour drift.
        assertTrue(Color.red(background.getPixel(160, 10)) > 200 && Color.blue(background.getPixel(160, 10)) < 60);
        assertTrue(Color.blue(background.getPixel(160, 230)) > 200 && Color.red(background.getPixel(160, 230)) < 60);
    }

    @Test
    public void galleryPictureGoesToTheCropScreen() throws Exception {
        // Position 1 is the gallery, which should start an ACTION_PICK for a result.
        photoChooser().performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picture = new File(main.getCacheDir(), "picture.jpg");
        writePhoto(picture, ExifInterface.ORIENTATION_NORMAL);
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(GujaratiPhotoCropActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // With ORIENTATION_NORMAL nothing is rotated, so the copy in tempPhotoFile keeps the 400
        // width.
        assertEquals(400, BitmapFactory.decodeFile(GujaratiStartingActivity.tempPhotoFile.getPath()).getWidth());

        // MediaScanner gives no data for this content Uri, so loading fails and the failure toast
        // is expected.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/9")));
        assertEquals("Load Image failed.try again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelOpensNothing() {
        ListView chooser = photoChooser();
        // Position 2 is cancel: the dialog should close without starting anything.
        chooser.performItemClick(null, 2, 2);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());

        photoChooser().performItemClick(null, 0, 0);
        // A cancelled camera result must not lead on to the crop screen or anything else.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void previewFieldTakesTheKeyboard() {
        GujaratiPreviewActivity preview = Robolectric.buildActivity(GujaratiPreviewActivity.class, openTab(R.id.previewClick)).setup().get();
        // The preview field should hold focus on open, so the keyboard attaches to it.
        assertTrue(preview.findViewById(R.id.preview_text).isFocused());
        // Masking with SOFT_INPUT_MASK_STATE keeps only the state bits and drops any adjust flags
        // set alongside.
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE,
                preview.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE);
    }

    @Test
    public void settingsReachTheKeyboard() {
        KeyboardSettingActivity settings = Robolectric.buildActivity(KeyboardSettingActivity.class, openTab(R.id.settingClick)).setup().get();
        TextView font = settings.findViewById(R.id.font_check);
        TextView hints = settings.findViewById(R.id.hints_check);
        // Both options start checked, so each click below turns one off.
        assertTrue(((android.widget.CheckBox) font).isChecked() && ((android.widget.CheckBox) hints).isChecked());
        font.performClick();
        hints.performClick();

        // A word starting with the letter typed below means a hint would appear if hints were
        // still on.
        KeyboardSettings.dictionaryWords.add("નમસ્તે");
        GujaratiKeypad keypad = openKeyboard();
        assertEquals(Typeface.DEFAULT, keypad.keyboardView.paint.getTypeface());
        keypad.onKey('ન', null);
        // With hints off, typing that letter must leave the hint strip empty.
        assertEquals(0, keypad.hintStrip.getChildCount());
    }
}
