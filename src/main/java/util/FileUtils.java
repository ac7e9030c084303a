package util;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * File helpers for the app's own files.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Deletes the file; false when there is no file or it could not be deleted.
     */
    public static boolean deleteFile(File file) {
        return file != null && file.delete();
    }

    /**
     * A content:// URI for a file under the app's files, served by the app's FileProvider (authority
     * "<package>.fileprovider"), so other apps such as the camera can read and write it.
     */
    public static Uri getFileUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
