package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * The settings and state that the app's screens and the keyboard share. The saved ones are read
 * from the default preferences by initialize.
 */
public class KeyboardSettings {
    public static boolean isHoneycombOrLater;
    public static boolean emojiSupported;
    public static int screenWidth;
    public static int screenHeight;

    public static boolean dictionaryLoaded;
    public static ArrayList<String> dictionaryWords = new ArrayList<String>();

    /** 0 = Gujarati keyboard, 1 = English keyboard. */
    public static int layoutMode;
    /** 0 = the Gujarati font in assets/fonts, 1 = the system font. */
    public static int fontMode;
    public static String fontFileName = "gujarati.ttf";
    public static float hintTextSize = 18;
    /** When false, the keyboard shows no word hints. */
    public static boolean notifyOnPopupCommit = true;
    public static boolean skipFirstPopupNotify;
    public static boolean longPressActive;
    public static PopupWindow popupWindow;
    public static View popupParent;

    /** Indexes keyTextColors, previewTextColors, textColors and the themes' drawables. */
    public static int themeIndex;
    /**
     * Seven entries each, one per theme and in theme order. A themeIndex of 7 or more throws
     * wherever a colour is read.
     */
    public static String[] keyTextColors = {"#FFFFFF", "#FFEB3B", "#80DEEA", "#A5D6A7", "#FFAB91", "#F48FB1", "#90CAF9"};
    public static String[] previewTextColors = {"#FFFFFF", "#000000", "#FFFFFF", "#1B5E20", "#FFFFFF", "#000000", "#FFFFFF"};
    public static String[] textColors = {"#FFFFFF", "#FFEB3B", "#80DEEA", "#A5D6A7", "#FFAB91", "#F48FB1", "#90CAF9"};

    public static final String THEME_INDEX = "themeIndex";
    public static final String FONT_MODE = "fontMode";
    public static final String WORD_HINTS = "notifyOnPopupCommit";

    public static void initialize(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key keeps the value already held, so these stay 0 until stored.
        screenHeight = preferences.getInt("UtilHs", screenHeight);
        screenWidth = preferences.getInt("UtilWs", screenWidth);
        // Defaults: theme 0, the Gujarati font and hints on.
        themeIndex = preferences.getInt(THEME_INDEX, 0);
        fontMode = preferences.getInt(FONT_MODE, 0);
        notifyOnPopupCommit = preferences.getBoolean(WORD_HINTS, true);
    }

    /** The largest power of two that keeps both sides at or above the requested size. */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        // Math.max(1, …) stops a requested side of 0 from doubling the sample size without limit.
        // Example: 4000×3000 for 1080×600 gives 2, since 4000/4 = 1000 < 1080.
        while (options.outWidth / (inSampleSize * 2) >= Math.max(1, reqWidth)
                && options.outHeight / (inSampleSize * 2) >= Math.max(1, reqHeight)) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /** The file behind a gallery Uri, from its DATA column; throws when it has none. */
    public static String getImagePath(Context context, Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        try {
            // On an empty cursor getString throws, so a Uri with no row also ends in an exception.
            cursor.moveToFirst();
            String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            if (path == null) throw new IllegalArgumentException("No file for " + uri);
            return path;
        } finally {
            // Closed on every path, including the throws.
            cursor.close();
        }
    }

    /** The fallback: the path of a file: Uri. */
    public static String getImagePathLegacy(Context context, Uri uri) {
        // Only file: Uris are accepted. content: and other schemes throw.
        if (!"file".equals(uri.getScheme())) throw new IllegalArgumentException("No file for " + uri);
        return uri.getPath();
    }

    public static int dpToPx(Context context, int dp) {
        // Rounded to the nearest pixel. Example: 10 dp at density 2.75 gives 27.5, which becomes
        // 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The public method, or null when the class has none. */
    public static Method getMethod(Class<?> cls, String name, Class<?>... parameterTypes) {
        try {
            return cls.getMethod(name, parameterTypes);
        } catch (NoSuchMethodException e) {
            // Callers get null instead of an exception, so they must check it.
            return null;
        }
    }
}
