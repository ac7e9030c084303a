package com.renredor.deliveries.workers;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import timeline.image.TimelineFileUtils;

public class GarbageCollectionWorker extends LongRunningWorker {

    GarbageCollectionWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Log.d("GarbageCollectionWorker", "doWork");
        // Deletion is only queued on the disk executor, so Result.success() is returned without waiting
        // for it.
        appExecutors.diskIO().execute(() -> deliveriesRepository.deleteDeliveries());
        TimelineFileUtils.cleanOldImages(getApplicationContext());
        return Result.success();
    }

}
