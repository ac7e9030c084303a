/*
 * Manages timeline images on disk under the app's files dir, at timeline/<delivery id>/. It
 * creates .jpg paths named by timestamp, lists them and prunes stale ones. cleanOldImages reads a
 * day count from the cached_images_ttl preference, with a default of 90, and recursively deletes
 * files last modified before that cutoff.
 */
package timeline.image;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

import com.renredor.deliveries.data.contracts.Delivery;

import java.io.File;
import java.io.IOException;

import org.joda.time.DateTime;

public class TimelineFileUtils {

    public static void cleanOldImages(Context context) {
        Log.d("TimelineFileUtils", "cleanup");

        String ttlString = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("cached_images_ttl", "90");
        // A non-numeric preference value makes parseInt throw NumberFormatException, which escapes
        // cleanOldImages.
        int ttl = Integer.parseInt(ttlString);
        // With ttl 90, a file modified 91 days ago falls before the cutoff and is deleted, while
        // one modified 89 days ago stays.
        long minimumDate = DateTime.now().minusDays(ttl).getMillis();

        File timelineDir = getTimelineDir(context);

        if (timelineDir.exists() && timelineDir.isDirectory()) {
            deleteOlderThan(timelineDir, minimumDate);
        }
    }

    private static void deleteOlderThan(File timelineDir, long minimumDate) {
        File[] files = timelineDir.listFiles();
        int filesCount = 0;
        for (File file : files) {
            // The count covers entries listed at the start, so a directory emptied during this
            // pass still has a nonzero count and is kept until a later run.
            filesCount++;
            if (file.isDirectory()) {
                deleteOlderThan(file, minimumDate);
            } else {
                if (file.lastModified() < minimumDate && file.delete()) {
                    Log.d("TimelineFileUtils", file.getAbsolutePath() + " deleted");
                }
            }
        }

        // a directory that was empty to begin with is removed as well
        if (filesCount == 0 && timelineDir.delete()) {
            Log.d("TimelineFileUtils", timelineDir.getAbsolutePath() + " deleted");
        }
    }

    public static File createImageFile(Context context, Delivery delivery) throws IOException {
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String imageFileName = timeStamp + ".jpg";
        File deliveryDir = getDeliveryDir(context, delivery);
        File file = new File(deliveryDir, imageFileName);
        // Only the parent directories are created here; the returned file itself does not exist
        // yet.
        com.google.common.io.Files.createParentDirs(file);
        return file;
    }

    private static File getDeliveryDir(Context context, Delivery delivery) {
        return getDirForId(context, delivery.getId().toString());
    }

    public static File[] listImageFiles(Context context, Delivery delivery) {
        File deliveryDir = getDeliveryDir(context, delivery);
        if (! deliveryDir.exists()) {
            return new File[0];
        }
        // The filter matches the lowercase .jpg suffix that createImageFile uses, so names ending
        // in .JPG are left out.
        return deliveryDir.listFiles(TimelineFileUtils::isJpeg);
    }

    private static File getDirForId(Context context, String id) {
        File timelineDir = getTimelineDir(context);
        return new File(timelineDir, id);
    }

    private static File getTimelineDir(Context context) {
        return new File(context.getFilesDir(), "timeline");
    }

    private static boolean isJpeg(File file) {
        return file.getName().endsWith(".jpg");
    }
}
