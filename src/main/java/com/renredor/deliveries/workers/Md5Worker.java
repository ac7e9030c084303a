/*
 * Picks MD5 for the shared file digest worker, whose result is then stored under the key MD5.
 */
package com.renredor.deliveries.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

public class Md5Worker extends MessageDigestWorker {

    Md5Worker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    protected String getAlgorithm() {
        return "MD5";
    }

}
