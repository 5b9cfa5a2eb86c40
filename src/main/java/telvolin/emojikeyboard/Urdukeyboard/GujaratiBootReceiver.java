/*
 * Handles a broadcast by launching GujaratiBootActivity in its own task with a boolean "boot"
 * extra set to true, then setting up the process-wide Universal Image Loader singleton. If either
 * step throws, a short toast is shown and the exception goes no further.
 */
package telvolin.emojikeyboard.Urdukeyboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class GujaratiBootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent i) {
        try {
            Intent intent = new Intent(context, GujaratiBootActivity.class);
            // A receiver's context is not an activity, so starting an activity from here needs a
            // new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("boot",true);
            context.startActivity(intent);
            // This runs only after startActivity returns, so if the launch throws, the image
            // loader is left uninitialized.
            initImageLoader(context);
        } catch (Exception e) {
            Toast.makeText(context, "error Gujarati Boot Reciver", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Sets a below-normal thread priority, keeps one cached size per image in memory, names disk
     * cache files by MD5 hash and loads the newest request first.
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder( context)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);
    }
}
