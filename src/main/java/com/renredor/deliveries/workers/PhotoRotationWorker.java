/*
 * Applies the EXIF orientation tag of the photo at the input path by rotating the pixels and
 * overwriting the file as JPEG at quality 95. The EXIF data is read first, then the image is
 * decoded, rotated with a Matrix and re-encoded. A missing path, an IO failure at any step or an
 * undecodable image ends in failure with an error entry, and success passes the input data
 * through.
 */
package com.renredor.deliveries.workers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import androidx.work.Data;
import androidx.work.WorkerParameters;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoRotationWorker extends LongRunningWorker {

    PhotoRotationWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {

        String path = getInputData().getString("path");
        if (path == null) {
            return Result.failure(new Data.Builder()
                    .putString("error", "path is not provided")
                    .build());
        }

        Bitmap scaledBitmap;
        ExifInterface exifInterface;

        try {
            exifInterface = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
            return Result.failure(new Data.Builder()
                    .putString("error", e.getMessage())
                    .build());
        }

        int rotationAngle = 0;
        // A missing tag defaults to 1, normal orientation, which like any value other than 3, 6 or
        // 8 leaves the angle at 0.
        int orientation = exifInterface.getAttributeInt("Orientation", 1);
        switch (orientation) {
            case 6:
                rotationAngle = 90;
                break;
            case 3:
                rotationAngle = 180;
                break;
            case 8:
                rotationAngle = 270;
                break;
        }

        Matrix matrix = new Matrix();
        // With angle 0 the matrix is identity, yet the file is still decoded and re-encoded below.
        matrix.postRotate(rotationAngle);

        try (FileInputStream inputStream = new FileInputStream(path)) {
            scaledBitmap = BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
            return Result.failure(new Data.Builder()
                    .putString("error", e.getMessage())
                    .build());
        }

        if (scaledBitmap == null) {
            return Result.failure(new Data.Builder()
                    .putString("error", "photo could not be decoded")
                    .build());
        }

        // For a 90 or 270 degree turn width and height swap, so 4000x3000 becomes 3000x4000.
        Bitmap rotatedBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);

        // Only pixels are written back, so the saved file holds the rotation itself rather than a
        // tag.
        try (FileOutputStream outputStream = new FileOutputStream(path)) {
            rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 95, outputStream);
        } catch (IOException e) {
            e.printStackTrace();
            return Result.failure(new Data.Builder()
                    .putString("error", e.getMessage())
                    .build());
        }

        return Result.success(getInputData());
    }
}
