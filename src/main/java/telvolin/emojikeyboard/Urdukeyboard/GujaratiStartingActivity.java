/*
 * The activity is the hub screen of a Gujarati keyboard app. On creation it sends the user to
 * enable or select the keyboard if needed, saves the screen size into KeyboardSettings and shared
 * preferences, starts a background dictionary load, writes a default keyboard background to
 * internal storage, and wires four tab buttons. Three of the tabs may first show an interstitial
 * ad and then open the theme, photo chooser or preview screen; the settings tab opens directly.
 * The photo flow goes from the chooser to the camera (request 3) or gallery (request 4), then
 * onActivityResult downsamples, rotates and re-encodes the image into tempPhotoFile and starts the
 * crop screen (request 7). onTouch and a delayed handler share pressedViewId to color a tab while
 * it is pressed and to restore it afterwards.
 */
package telvolin.emojikeyboard.Urdukeyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.andexert.library.RippleView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import unnamed.ChooserDialog;
import unnamed.ItemClickListener;
import unnamed.KeyboardSettings;

/**
 * The activity is its own click and touch listener for all four tab ripples, so both onClick and
 * onTouch pick the tab by switching on the view id.
 */
public class GujaratiStartingActivity extends Activity implements View.OnClickListener, View.OnTouchListener {

    Context context;
    /**
     * Static reference to the most recently created instance, assigned in onCreate.
     */
    public static Activity currentActivity;
    /**
     * Shared image path. The camera writes here, a gallery pick is re-encoded into here, and the
     * crop screen is then started without extras once the image is written.
     */
    public static File tempPhotoFile;
    RippleView themeClickRipple, imageClickRipple, previewClickRipple, settingClickRipple;
    ImageView themeIcon, imagesIcon, previewIcon, settingIcon;
    TextView themeLabel, imagesLabel, previewLabel, settingLabel;
    NativeExpressAdView adView;
    /**
     * Id of the ripple that last got ACTION_DOWN. onTouch's up branch and the delayed reset in
     * resetTabColorDelayed both read it.
     */
    int pressedViewId;
    InterstitialAd interstitialAd;
    ViewStub importStub;
    View importView;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    String[] menuItems = {"Tell your friend", "Rate Us"};
    /**
     * downX and downY are set only on ACTION_DOWN; lastX and lastY are set on every touch event.
     */
    int downX, downY, lastX, lastY;

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        // These checks run before super.onCreate. startActivity only queues the other screen, so
        // this activity still builds its layout beneath it. The enable screen wins; the
        // default-keyboard screen is shown only when the keyboard is already enabled.
        if (!isKeyboardEnabled()) {
            startActivity(new Intent(getApplicationContext(), EnableKeyboardActivity.class));
        } else if (!isDefaultKeyboard()) {
            startActivity(new Intent(getApplicationContext(), SetInputMethodActivity.class));
        }
        super.onCreate(savedInstanceState);
        // Keeps the display awake while this activity is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.gujarati_starting_activity);

        LinearLayout adContainer = findViewById(R.id.adView);
        adContainer.setOrientation(LinearLayout.VERTICAL);

        adView = new NativeExpressAdView(GujaratiStartingActivity.this);
        // The native ad fills the container width and is 132 dp tall. It is resumed, paused and
        // destroyed with the activity lifecycle below.
        adView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 132));
        adView.setAdUnitId("YOUR_AD_UNIT_ID");
        final AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice("YOUR_TEST_DEVICE_ID");
        adContainer.addView(adView);
        adView.loadAd(adRequestBuilder.build());

        // Creates and starts loading the first interstitial. onClick replaces it after each close,
        // because an InterstitialAd instance is shown only once.
        loadInterstitialAd();
        context = this;
        // This flag later selects executeOnExecutor for the dictionary task and apply() over
        // commit() in setEmojiSupport.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            KeyboardSettings.isHoneycombOrLater = true;
        }

        // Uses external storage when it is mounted; otherwise it falls back to the app's private
        // files directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            tempPhotoFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpeg");
        } else {
            tempPhotoFile = new File(getFilesDir(), "temp_photo.jpeg");
        }


        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preferences.edit();
        currentActivity = this;
        KeyboardSettings.initialize(this.getApplicationContext());


        initImageLoader(getApplicationContext());

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        KeyboardSettings.screenHeight = displayMetrics.heightPixels;
        KeyboardSettings.screenWidth = displayMetrics.widthPixels;

        // Screen size in pixels is stored under "UtilHs" and "UtilWs". commit() writes
        // synchronously, so the values are on disk before onCreate continues.
        editor.putInt("UtilHs", KeyboardSettings.screenHeight);
        editor.putInt("UtilWs", KeyboardSettings.screenWidth);
        editor.commit();

        // The header back button shows the same confirmation as onBackPressed. Because the dialog
        // is not cancelable, only Yes (start Exiter) or No closes it.
        findViewById(R.id.btnback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(GujaratiStartingActivity.this);
                alertDialogBuilder
                        .setMessage("Are you sure you want to exit?")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                startActivity(new Intent(getApplicationContext(), Exiter.class));
                            }
                        })

                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                dialog.cancel();
                            }
                        });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        });

        themeClickRipple = findViewById(R.id.themeClick);
        imageClickRipple = findViewById(R.id.ImageClick);
        previewClickRipple = findViewById(R.id.previewClick);
        settingClickRipple = findViewById(R.id.settingClick);

        // Both listeners are set on each ripple. onTouch always returns false, so the ripple still
        // handles the touch and delivers the click to onClick.
        themeClickRipple.setOnClickListener(GujaratiStartingActivity.this);
        imageClickRipple.setOnClickListener(GujaratiStartingActivity.this);
        previewClickRipple.setOnClickListener(GujaratiStartingActivity.this);
        settingClickRipple.setOnClickListener(GujaratiStartingActivity.this);
        themeClickRipple.setOnTouchListener(GujaratiStartingActivity.this);
        imageClickRipple.setOnTouchListener(GujaratiStartingActivity.this);
        previewClickRipple.setOnTouchListener(GujaratiStartingActivity.this);
        settingClickRipple.setOnTouchListener(GujaratiStartingActivity.this);
        themeIcon = findViewById(R.id.imageView1);
        imagesIcon = findViewById(R.id.imageView2);
        previewIcon = findViewById(R.id.imageView3);
        settingIcon = findViewById(R.id.imageView4);

        themeLabel = findViewById(R.id.textView2);
        imagesLabel = findViewById(R.id.textView3);
        previewLabel = findViewById(R.id.textView4);
        settingLabel = findViewById(R.id.textView5);

        // The static flag is set only in onPostExecute, so this is skipped once a previous load
        // has finished in this process. On Honeycomb and later the task uses the thread pool so it
        // does not wait behind other serial AsyncTasks.
        if (!KeyboardSettings.dictionaryLoaded) {
            DictionaryLoadTask dictionaryTask = new DictionaryLoadTask();
            if (KeyboardSettings.isHoneycombOrLater)
                dictionaryTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"load"});
            else dictionaryTask.execute(new String[]{"load"});
        }

        // The default background is generated only when keyboard_image.png is missing. It uses the
        // first name returned by listing assets/background.
        File bgImage = new File(getFilesDir() + "/keyboard_image.png");
        if (!bgImage.exists()) {
            try {
                String assetPath = "background/" + getAssets().list("background")[0];
                InputStream boundsStream = getAssets().open(assetPath);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // This is a two-pass decode. The first pass reads only the bounds so
                // calculateInSampleSize can pick a reduction for a target of screen width by the
                // keyboard_height dimension in pixels. The stream is consumed by that pass, so a
                // second stream is opened for the real decode.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(boundsStream, new Rect(0, 0, 0, 0), options);
                boundsStream.close();

                options.inSampleSize = KeyboardSettings.calculateInSampleSize(options, KeyboardSettings.screenWidth, (int) getResources().getDimension(R.dimen.keyboard_height));
                options.inJustDecodeBounds = false;

                InputStream imageStream = getAssets().open(assetPath);
                Bitmap decodedBitmap = BitmapFactory.decodeStream(imageStream, new Rect(0, 0, 0, 0), options);
                imageStream.close();

                // The bitmap is stretched to exactly screen width by keyboard height, so its
                // aspect ratio can change. The quality value 100 has no effect for PNG, which is
                // lossless.
                Bitmap background = Bitmap.createScaledBitmap(decodedBitmap, KeyboardSettings.screenWidth, (int) getResources().getDimension(R.dimen.keyboard_height), false);
                FileOutputStream output = new FileOutputStream(bgImage);
                background.compress(Bitmap.CompressFormat.PNG, 100, output);
                output.close();
            } catch (IOException exception) {
                // On an IO failure no file is written, so the next onCreate tries again.
                Toast.makeText(getApplicationContext(), "Exception", 5000).show();
            }

        }


        // The stub is inflated at once and then hidden; importView keeps the inflated view.
        importStub = findViewById(R.id.stub_import);
        importView = importStub.inflate();

        importView.setVisibility(View.GONE);
        // setEmojiSupport writes through editor, so it has to run after editor is assigned above.
        setEmojiSupport();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume the AdView.
        adView.resume();
    }

    @Override
    public void onPause() {
        // The ad is paused before super.onPause, mirroring onResume, where it is resumed after
        // super.
        adView.pause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Destroy the AdView.
        adView.destroy();
        super.onDestroy();
    }

    /**
     * Replaces the field with a new interstitial that uses the unit id from the inst_placement
     * string. Its listener is attached later in onClick, just before show().
     */
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);

        // set the ad unit ID
        interstitialAd.setAdUnitId(getString(R.string.inst_placement));

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // Load ads into Interstitial Ads
        interstitialAd.loadAd(adRequest);

    }

    /**
     * Stores the result under "emojisupport". On Honeycomb and later apply() writes in the
     * background; older versions use a blocking commit().
     */
    @SuppressLint("NewApi")
    private void setEmojiSupport() {

        try {
            // Emoji support is decided by the API level alone: KitKat (19) or later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                KeyboardSettings.emojiSupported = true;
            } else {
                KeyboardSettings.emojiSupported = false;
            }


        } catch (Exception e) {
            KeyboardSettings.emojiSupported = false;
        }
        editor.putBoolean("emojisupport", KeyboardSettings.emojiSupported);
        if (KeyboardSettings.isHoneycombOrLater) editor.apply();
        else editor.commit();
    }

    /**
     * Matches by substring. The package name is searched for in the string form of the whole
     * enabled-IME list, so any entry whose text contains it counts.
     */
    private boolean isKeyboardEnabled() {

        return ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .getEnabledInputMethodList().toString()
                .contains(getApplicationContext().getPackageName());
    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder
                .setMessage("Are you sure you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        startActivity(new Intent(getApplicationContext(), Exiter.class));
                    }
                })

                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Compares the GujaratiKeypad component with the flattened component name stored in the
     * DEFAULT_INPUT_METHOD secure setting.
     */
    private boolean isDefaultKeyboard() {
        ComponentName keyboardComponent = new ComponentName(getApplicationContext(), GujaratiKeypad.class);
        if (keyboardComponent.equals(ComponentName.unflattenFromString(Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD)))) {
            return true;
        }
        return false;
    }

    /**
     * Runs on the dictionary task's background thread. Each line of the asset becomes one entry in
     * dictionaryWords, duplicates included, until dedupeDictionary runs. An IOException stops
     * reading and keeps the lines added so far.
     */
    public void loadDictionary() {
        try {


            BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("gujaratidictionary.txt")));

            while (true) {
                String line = reader.readLine();
                if (line == null)
                    break;
                else
                    KeyboardSettings.dictionaryWords.add(line);
            }
            reader.close();
        } catch (IOException e) {
        }
    }

    /**
     * For the theme, images and preview tabs, a loaded interstitial is shown first, and navigation
     * happens in onAdClosed after a new ad is requested. If no ad is loaded, navigation happens at
     * once. The settings tab never shows an ad.
     */
    @Override
    public void onClick(View clickView) {
        switch (clickView.getId()) {
            case R.id.themeClick:
                if (interstitialAd.isLoaded()) {

                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            loadInterstitialAd();
                            Intent intent = new Intent(getApplicationContext(), ApplyKeypadTheme.class);
                            intent.putExtra("flgbool", false);
                            // Request code 6 has no case in onActivityResult, so the theme
                            // screen's result is ignored.
                            GujaratiStartingActivity.this.startActivityForResult(intent, 6);
                        }
                    });
                    interstitialAd.show();
                } else {
                    Intent intent = new Intent(getApplicationContext(), ApplyKeypadTheme.class);
                    intent.putExtra("flgbool", false);
                    GujaratiStartingActivity.this.startActivityForResult(intent, 6);
                }
                break;

            case R.id.ImageClick:

                // Same gate as the theme tab; the photo chooser opens either after the ad closes
                // or straight away.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            loadInterstitialAd();
                            showPhotoChooser();
                        }
                    });
                    interstitialAd.show();
                } else showPhotoChooser();
                break;
            case R.id.previewClick:
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            loadInterstitialAd();
                            Intent intent = new Intent(GujaratiStartingActivity.this, GujaratiPreviewActivity.class);
                            intent.putExtra("previewflg", true);
                            startActivity(intent);
                        }
                    });
                    interstitialAd.show();
                } else {
                    Intent intent1 = new Intent(GujaratiStartingActivity.this, GujaratiPreviewActivity.class);
                    intent1.putExtra("previewflg", true);
                    startActivity(intent1);
                }

                break;
            case R.id.settingClick:
                // Opens settings with no ad check, passing "backflg" as false.
                Intent intent2 = new Intent(getApplicationContext(), KeyboardSettingActivity.class);
                intent2.putExtra("backflg", false);
                startActivity(intent2);
                break;
        }
    }

    /**
     * The loader uses 3 threads, keeps one decoded size per image in memory, names disk-cache
     * files by MD5 of the URI, and processes tasks LIFO, so the most recently requested images
     * load first.
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration imageLoaderConfiguration = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(3)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();
        ImageLoader.getInstance().init(imageLoaderConfiguration);
    }

    /**
     * The picked item is identified by comparing its label text, so any label change in items must
     * also be made in the equals checks below.
     */
    private void showPhotoChooser() {
        String[] items = {
                "Take Photo",
                "Choose from Gallery",
                "Cancel"
        };
        final ChooserDialog dialog = new ChooserDialog(this, items);
        dialog
                .setTitleText("Select Photo!")
                .setTitleColor(getResources().getColor(R.color.colorPrimary))
                .setPrimaryText("a")
                .setSecondaryText("b")
                .show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        dialog.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                try {
                    if (items[position].equals("Take Photo")) {
                        Intent takeIntent = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);
                        // EXTRA_OUTPUT makes the camera write the full image to tempPhotoFile
                        // instead of returning a thumbnail. The result arrives as request 3.
                        takeIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(tempPhotoFile));
                        startActivityForResult(takeIntent, 3);
                        dialog.dismiss();
                    } else if (items[position].equals("Choose from Gallery")) {
                        // Starts a gallery pick restricted to images; the result arrives as
                        // request 4 with the content Uri in getData().
                        Intent fromIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        fromIntent.setType("image/*");
                        startActivityForResult(fromIntent, 4);
                        dialog.dismiss();
                    } else if (items[position].equals("Cancel")) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    // An exception from these calls, such as ActivityNotFoundException when no app
                    // handles the intent, shows this toast instead.
                    Toast.makeText(getApplicationContext(), "Not Supported Device", Toast.LENGTH_LONG).show();
                }

            }
        });
    }


    // Request codes: 3 = camera capture, 4 = gallery pick, 7 = crop finished
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        // Only RESULT_OK is handled. A cancelled camera or gallery leaves tempPhotoFile as it was.
        if (resultCode == RESULT_OK) {
            BitmapFactory.Options options;
            FileOutputStream output;
            switch (requestCode) {
                case 3:
                    try {
                        options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(tempPhotoFile.getAbsolutePath(), options);
                        // The target is screen width by screen height minus 100 pixels; for
                        // example, a 1080x1920 screen gives 1080x1820.
                        options.inSampleSize = KeyboardSettings.calculateInSampleSize(options, KeyboardSettings.screenWidth, KeyboardSettings.screenHeight - 100);
                        options.inJustDecodeBounds = false;

                        Bitmap srcBitmap = BitmapFactory.decodeFile(tempPhotoFile.getAbsolutePath(), options);
                        // Rotation is applied to the pixels before re-encoding, because a Bitmap
                        // carries no EXIF and the new JPEG would lose the orientation tag.
                        srcBitmap = rotateBitmapByExif(tempPhotoFile, srcBitmap);

                        // Overwrites the camera file in place with the downsampled, upright JPEG.
                        output = new FileOutputStream(tempPhotoFile);
                        srcBitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
                        output.flush();
                        output.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // The crop screen's OK result comes back as request 7.
                    startActivityForResult(new Intent(this, GujaratiPhotoCropActivity.class), 7);

                    break;

                case 4:

                    // The path is resolved with getImagePath, falling back to getImagePathLegacy
                    // if that throws. If both throw, selectedPath stays null and the block below
                    // fails inside its try, landing in the catch.
                    Uri selectedImage = imageReturnedIntent.getData();
                    String selectedPath = null;


                    try {
                        selectedPath = KeyboardSettings.getImagePath(getApplicationContext(), selectedImage);

                    } catch (Exception e) {
                        try {
                            selectedPath = KeyboardSettings.getImagePathLegacy(getApplicationContext(), selectedImage);
                        } catch (Exception e1) {
                            Toast.makeText(getApplicationContext(), "Load Image failed.try again", Toast.LENGTH_LONG).show();
                        }
                    }
                    try {
                        options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        // Same two-pass decode as the camera case, but the result is written to
                        // tempPhotoFile. Both sources therefore leave their image in the same file
                        // before the crop screen starts.
                        BitmapFactory.decodeFile(selectedPath, options);
                        options.inSampleSize = KeyboardSettings.calculateInSampleSize(options, KeyboardSettings.screenWidth, KeyboardSettings.screenHeight - 100);
                        options.inJustDecodeBounds = false;
                        Bitmap srcBitmap = BitmapFactory.decodeFile(selectedPath, options);
                        srcBitmap = rotateBitmapByExif(new File(selectedPath), srcBitmap);

                        output = new FileOutputStream(tempPhotoFile);
                        srcBitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
                        output.flush();
                        output.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The path lookups above already showed the toast when they failed.
                        if (selectedPath != null)
                            Toast.makeText(getApplicationContext(), "Load Image failed.try again", Toast.LENGTH_LONG).show();
                        // Leaves the switch without starting the crop screen.
                        break;
                    }

                    startActivityForResult(new Intent(this, GujaratiPhotoCropActivity.class), 7);

                    break;
                case 7:
                    // Request 7 means the crop screen returned OK.
                    Toast.makeText(this, "Keyboard Background Set", 5000).show();

                    break;
            }
        }
    }

    /**
     * Rotates by the EXIF orientation and returns a mutable ARGB_8888 copy, or the input bitmap
     * unrotated if the EXIF data cannot be read (IOException).
     */
    public static Bitmap rotateBitmapByExif(File file, Bitmap bitmap) {
        Bitmap rotatedBitmap = bitmap;
        try {
            int angle = 0;
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            // A missing tag reads as ORIENTATION_NORMAL. Mirrored and transposed orientations also
            // fall to default and leave the angle at 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                default:
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    angle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    angle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    angle = 270;
                    break;
            }

            if (angle != 0) {
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                Matrix mtx = new Matrix();
                // A 90 or 270 degree rotation swaps the dimensions; for example, a 4000x3000
                // bitmap at 90 becomes 3000x4000. Filtering is off.
                mtx.preRotate(angle);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, false);
            }
            // The copy is made even when the angle is 0. At 4 bytes per pixel, a 1080x1820 result
            // takes 1080*1820*4 = 7,862,400 bytes, about 7.9 MB.
            rotatedBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        } catch (IOException e) {
        }
        return rotatedBitmap;
    }

    /**
     * The task is an inner class, so it holds the activity. It loads in the background and
     * deduplicates on the main thread, where onPostExecute runs.
     */
    class DictionaryLoadTask extends AsyncTask<Object, Object, Object> {
        private String loadKey = "load";

        private DictionaryLoadTask() {
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The cast holds because the caller passes a String[], which becomes the varargs array
            // itself. Passing separate non-String arguments would throw ClassCastException here.
            return loadDictionaryInBackground((String[]) params);
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(Object res) {
            // The string from loadDictionaryInBackground arrives here as res.
            dedupeDictionary((String) res);
        }

        @Override
        protected void onProgressUpdate(Object[] values) {
            // The same cast as doInBackground; publishProgress is never called in this class.
            onProgressStep((String[]) values);
        }

        protected String loadDictionaryInBackground(String... arg0) {
            loadDictionary();
            return loadKey;
        }

        /**
         * The flag is set first, then the words are passed through a HashSet. Duplicates collapse,
         * for example ["a","b","a"] to 2 entries, and the original line order is lost in favour of
         * hash order.
         */
        protected void dedupeDictionary(String res) {
            KeyboardSettings.dictionaryLoaded = true;
            Set<String> s = new HashSet<String>();
            s.addAll(KeyboardSettings.dictionaryWords);
            KeyboardSettings.dictionaryWords.clear();
            KeyboardSettings.dictionaryWords.addAll(s);
        }

        protected void onProgressStep(String... values) {
        }
    }

    /**
     * Posts to the main thread after 1000 ms, since onTouch calls this on the UI thread. It
     * restores the label color and unpressed icon for whichever id pressedViewId holds when the
     * runnable runs, not when it was posted. So a touch on another tab within that second makes
     * the reset hit the newer tab.
     */
    private void resetTabColorDelayed() {
        try {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    switch (pressedViewId) {
                        case R.id.themeClick: {
                            themeLabel.setTextColor(getResources().getColor(R.color.secondary_progress_color1));
                            themeIcon.setImageResource(R.drawable.themeview_unpresed);
                            break;
                        }
                        case R.id.ImageClick: {
                            imagesLabel.setTextColor(getResources().getColor(R.color.secondary_progress_color1));
                            imagesIcon.setImageResource(R.drawable.imagesview_unpresed);
                            break;
                        }
                        case R.id.previewClick: {
                            previewLabel.setTextColor(getResources().getColor(R.color.secondary_progress_color1));
                            previewIcon.setImageResource(R.drawable.previewview_unpresed);
                            break;
                        }
                        case R.id.settingClick: {
                            settingLabel.setTextColor(getResources().getColor(R.color.secondary_progress_color1));
                            settingIcon.setImageResource(R.drawable.settingview_unpresed);
                            break;
                        }
                    }
                }
            }, 1000);
        } catch (Exception e) {
        }
    }

    /**
     * ACTION_DOWN records the press, colors the tab label and schedules the timed reset. ACTION_UP
     * restores the label and icon. Actions other than down, up and move return at once without
     * changes. Every path returns false, so the ripple keeps its own touch and click handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        lastX = (int) event.getX();
        lastY = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                pressedViewId = v.getId();
                switch (pressedViewId) {
                    case R.id.themeClick: {
                        themeLabel.setTextColor(getResources().getColor(R.color.primary_progress_color));
                        break;
                    }
                    case R.id.ImageClick: {
                        imagesLabel.setTextColor(getResources().getColor(R.color.primary_progress_color));
                        break;
                    }
                    case R.id.previewClick: {
                        previewLabel.setTextColor(getResources().getColor(R.color.primary_progress_color));
                        break;
                    }
                    case R.id.settingClick: {
                        settingLabel.setTextColor(getResources().getColor(R.color.primary_progress_color));
                        break;
                    }
                }
                resetTabColorDelayed();
                return false;
            case MotionEvent.ACTION_UP: {
                switch (pressedViewId) {
                    case R.id.themeClick: {
                        themeLabel.setTextColor(getResources().getColor(R.color.secondary_progress_color1));
                        themeIcon.setImageResource(R.drawable.themeview_unpresed);
                        break;
                    }
                    case R.id.ImageClick: {
                        imagesLabel.setTextColor(getResources().getColor(R.color.secondary_progress_color1));
                        imagesIcon.setImageResource(R.drawable.imagesview_unpresed);
                        break;
                    }
                    case R.id.previewClick: {
                        previewLabel.setTextColor(getResources().getColor(R.color.secondary_progress_color1));
                        previewIcon.setImageResource(R.drawable.previewview_unpresed);
                        break;
                    }
                    case R.id.settingClick: {
                        settingLabel.setTextColor(getResources().getColor(R.color.secondary_progress_color1));
                        settingIcon.setImageResource(R.drawable.settingview_unpresed);
                        break;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_MOVE:
                break;
            default:
                return false;
        }

        lastX = (int) event.getX();
        lastY = (int) event.getY();
        switch (pressedViewId) {
            case R.id.themeClick: {
                themeLabel.setTextColor(getResources().getColor(R.color.primary_progress_color));
                break;
            }
            case R.id.ImageClick: {
                imagesLabel.setTextColor(getResources().getColor(R.color.primary_progress_color));
                break;
            }
            case R.id.previewClick: {
                previewLabel.setTextColor(getResources().getColor(R.color.primary_progress_color));
                break;
            }
            case R.id.settingClick: {
                settingLabel.setTextColor(getResources().getColor(R.color.primary_progress_color));
                break;
            }
        }
        return false;
    }

}
