/*
 * Shrinks the photo at the input path so its longer side is at most MAX_SIZE pixels, keeps the
 * aspect ratio, and overwrites the same file as JPEG at quality 80. Success passes the input data
 * on unchanged, so a following worker still sees path. A missing path or any exception fails the
 * work with an error entry.
 */
package com.renredor.deliveries.workers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import androidx.work.Data;
import androidx.work.WorkerParameters;

import java.io.FileInputStream;
import java.io.FileOutputStream;

public class PhotoResizeWorker extends LongRunningWorker {

    /**
     * Upper bound in pixels for the longer side of the output image.
     */
    private final static int MAX_SIZE = 1200;

    PhotoResizeWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {

        Log.d("PhotoResizeWorker", getInputData().getKeyValueMap().toString());

        String path = getInputData().getString("path");
        if (path == null) {
            return Result.failure(new Data.Builder()
                    .putString("error", "path is not provided")
                    .build());
        }

        try {

            Bitmap originalBitmap;
            try (FileInputStream in = new FileInputStream(path)) {
                originalBitmap = BitmapFactory.decodeStream(in);
            }

            int currentWidth = originalBitmap.getWidth();
            int currentHeight = originalBitmap.getHeight();

            int newWidth = currentWidth;
            int newHeight = currentHeight;

            // Example: 4000x3000 gives scale 3.333, so 1200x900; a 1000x800 photo keeps its size
            // but is still re-encoded below.
            if (currentWidth > MAX_SIZE || currentHeight > MAX_SIZE) {
                if (currentWidth > currentHeight) {
                    float scale = (float) currentWidth / (float) MAX_SIZE;
                    newWidth = MAX_SIZE;
                    // The int cast truncates, so the shorter side can come out one pixel lower
                    // than the exact ratio.
                    newHeight = (int) ((float) currentHeight / scale);
                } else if (currentHeight > currentWidth) {
                    float scale = (float) currentHeight / (float) MAX_SIZE;
                    newWidth = (int) ((float) currentWidth / scale);
                    newHeight = MAX_SIZE;
                } else {
                    newWidth = MAX_SIZE;
                    newHeight = MAX_SIZE;
                }
            }

            Bitmap resized = Bitmap.createScaledBitmap(originalBitmap, newWidth, newHeight, true);
            // The source is read fully into memory before this stream truncates the same file for
            // the rewrite.
            try (FileOutputStream out = new FileOutputStream(path)) {
                resized.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return Result.failure(new Data.Builder()
                    .putString("error", e.getMessage())
                    .build());
        }

        return Result.success(getInputData());
    }

}
