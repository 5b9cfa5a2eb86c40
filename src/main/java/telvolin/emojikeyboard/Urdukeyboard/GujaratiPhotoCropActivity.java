/*
 * Decodes the photo in two passes: bounds first, then sampled down by a power of two that keeps it
 * no smaller than the target. It then centre-crops to the keyboard's proportions and scales to
 * exactly that size. croppedBitmap carries the result to the Save click, which writes
 * keyboard_image.png. GujaratiKeypad.onStartInputView loads that file as the key background each
 * time the keyboard opens.
 */
package telvolin.emojikeyboard.Urdukeyboard;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.KeyboardSettings;

/**
 * Shows the photo in GujaratiStartingActivity.tempPhotoFile cut to the keyboard's shape (screen
 * width by keyboard_height, centre crop). Save writes it as the keyboard's background and returns
 * RESULT_OK; Back returns RESULT_CANCELED.
 */
public class GujaratiPhotoCropActivity extends Activity {

    /**
     * Set only after decoding succeeds; the Save listener reads it later.
     */
    Bitmap croppedBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gujarati_photo_crop);
        int width = KeyboardSettings.screenWidth;
        int height = (int) getResources().getDimension(R.dimen.keyboard_height);

        String path = GujaratiStartingActivity.tempPhotoFile.getAbsolutePath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds the first decode fills only outWidth and outHeight.
        // calculateInSampleSize can then pick a factor before any pixel memory is used.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = KeyboardSettings.calculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        Bitmap photo = BitmapFactory.decodeFile(path, options);
        // decodeFile returns null when the file is missing or cannot be decoded, and the screen
        // closes without a result.
        if (photo == null) {
            Toast.makeText(getApplicationContext(), "Load Image failed.try again", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // The largest part of the photo with the keyboard's proportions, from its centre.
        float scale = Math.max((float) width / photo.getWidth(), (float) height / photo.getHeight());
        // Using max makes both crop sides fit inside the photo. For a 2000×1500 photo (sample size
        // 1) and a 1080×600 target, scale = max(0.54, 0.4) = 0.54. That gives cropWidth 2000 and
        // cropHeight round(1111.1) = 1111, taken from offset (0, 194).
        int cropWidth = Math.round(width / scale);
        int cropHeight = Math.round(height / scale);
        Bitmap cut = Bitmap.createBitmap(photo, (photo.getWidth() - cropWidth) / 2,
                (photo.getHeight() - cropHeight) / 2, cropWidth, cropHeight);
        croppedBitmap = Bitmap.createScaledBitmap(cut, width, height, true);
        ((ImageView) findViewById(R.id.crop_image)).setImageBitmap(croppedBitmap);

        findViewById(R.id.crop_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Overwrites any earlier background. On IOException no result is set, so the
                    // caller gets RESULT_CANCELED. finish runs either way.
                    FileOutputStream output = new FileOutputStream(new File(getFilesDir(), "keyboard_image.png"));
                    croppedBitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
                    output.close();
                    setResult(RESULT_OK);
                } catch (IOException e) {
                    Toast.makeText(getApplicationContext(), "Save failed", Toast.LENGTH_SHORT).show();
                }
                finish();
            }
        });
    }
}
