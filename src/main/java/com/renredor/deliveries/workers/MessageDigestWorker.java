/*
 * Hashes the file named by the input key path with the algorithm a subclass names, streaming it
 * through a MessageDigest in 4096-byte chunks. On success it returns all input data plus the
 * lowercase hex digest under a key equal to the algorithm name. A missing path or any exception
 * makes it fail with only an error entry.
 */
package com.renredor.deliveries.workers;

import android.content.Context;

import androidx.work.Data;
import androidx.work.WorkerParameters;

import java.io.FileInputStream;
import java.security.MessageDigest;

import com.google.common.io.BaseEncoding;

abstract class MessageDigestWorker extends LongRunningWorker {

    MessageDigestWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {

        Data data;
        String path = getInputData().getString("path");

        if (path != null) {
            try {
                MessageDigest md = MessageDigest.getInstance(getAlgorithm());
                try (FileInputStream fsin = new FileInputStream(path)) {

                    byte[] buffer = new byte[4096];
                    int read;
                    while ((read = fsin.read(buffer)) != -1) {
                        md.update(buffer, 0, read);
                    }
                }

                // Lowercase hex doubles the byte length, so a 16-byte MD5 digest becomes 32
                // characters.
                String digest = BaseEncoding.base16().lowerCase().encode(md.digest());
                data = new Data.Builder()
                        .putAll(getInputData())
                        .putString(getAlgorithm(), digest)
                        .build();
                return Result.success(data);
            } catch (Exception e) {
                e.printStackTrace();
                data = new Data.Builder()
                        .putString("error", e.getMessage())
                        .build();
            }
        } else {
            data = new Data.Builder()
                    .putString("error", "path is not provided")
                    .build();
        }

        return Result.failure(data);
    }

    /**
     * Serves both to select the digest and as the output key for its hex value.
     */
    protected abstract String getAlgorithm();
}
