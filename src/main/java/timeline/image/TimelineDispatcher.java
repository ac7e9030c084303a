/*
 * Loads timeline images into ImageViews across three threads. onImageReady posts each request to a
 * background HandlerThread, where startLoad drops duplicate paths, records the task in pending and
 * submits it to a single-thread executor. The finished task is posted back to the same handler,
 * where finishLoad removes the pending entry and applies the bitmap on the main executor. Both
 * handler messages run on the dispatcher thread.
 */
package timeline.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Log;
import android.widget.ImageView;

import okhttp3.OkHttpClient;

import executors.AppExecutors;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TimelineDispatcher implements TimelineImageCallback {

    final Context context;
    final OkHttpClient httpClient;
    final DispatcherThread thread;
    final Handler handler;
    /**
     * Keyed by URI path, it holds only loads that are submitted but not yet finished, in
     * submission order.
     */
    final Map<String, ImageLoadTask> pending;
    final ExecutorService executor;
    final Executor mainExecutor;

    TimelineDispatcher(Context context, AppExecutors executors, OkHttpClient httpClient) {
        this.context = context;
        this.httpClient = httpClient;

        thread = new DispatcherThread();
        // The thread is started before getLooper, which returns null for a thread that is not
        // alive and otherwise waits until the looper exists.
        thread.start();

        handler = new DispatchHandler(thread.getLooper(), this);

        pending = new LinkedHashMap<>();
        // With one worker, images load one at a time, so a slow download delays every later
        // request.
        executor = Executors.newSingleThreadExecutor();
        mainExecutor = executors.mainThread();
    }

    private static void applyBitmap(Bitmap bitmap, ImageView imageView, ImageLoadTask imageLoadTask) {
        // A null bitmap, from a failed or undecodable load, clears the view rather than leaving an
        // earlier image in place.
        if (bitmap == null) {
            imageView.setImageDrawable(null);
            Log.d("TimelineDispatcher",
                    imageLoadTask.getRequest().getUri().getPath() + " bitmap == null");
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onImageReady(ImageRequest request) {
        handler.sendMessage(handler.obtainMessage(DispatchHandler.ON_IMAGE_REQUEST_INIT, request));
    }

    void postResult(ImageLoadTask imageLoadTask) {
        handler.sendMessage(handler.obtainMessage(DispatchHandler.ON_LOAD_FINISHED, imageLoadTask));
    }

    void startLoad(ImageRequest request) {
        // A second request for a path that is already loading is dropped, so only the first
        // request's ImageView gets that load.
        boolean isPending = pending.containsKey(request.getUri().getPath());
        if (isPending) {
            Log.d("TimelineDispatcher", request.getUri().getPath() + " already started");
            return;
        }

        if (executor.isShutdown()) {
            Log.d("TimelineDispatcher", "ignore: service is shutdown");
            return;
        }

        ImageLoadTask task = new ImageLoadTask(this, context, httpClient, request);
        // The entry is recorded before submission, so a request that arrives while the task runs
        // counts as a duplicate.
        pending.put(request.getUri().getPath(), task);
        executor.submit(task);
    }

    void finishLoad(ImageLoadTask imageLoadTask) {
        // The entry is removed first, even when the view is gone, so the same path can be loaded
        // again later.
        pending.remove(imageLoadTask.getRequest().getUri().getPath());

        // The request holds the view weakly; null here means the view was garbage collected, and
        // the bitmap is dropped.
        ImageView imageView = imageLoadTask.getRequest().getView();
        if (imageView == null) {
            Log.d("TimelineDispatcher",
                    imageLoadTask.getRequest().getUri().getPath() + " imageView == null");
            return;
        }

        Bitmap bitmap = imageLoadTask.getBitmap();
        // ImageView may only be touched on the main thread, so the bitmap is applied there and not
        // on the dispatcher thread.
        mainExecutor.execute(() -> applyBitmap(bitmap, imageView, imageLoadTask));
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        Log.d("TimelineDispatcher", "finalize");
    }

    static class ImageRequest {

        private final Uri uri;
        /**
         * The reference is weak so that a queued or running load does not keep the view reachable.
         */
        private final WeakReference<ImageView> viewRef;

        ImageRequest(Uri uri, ImageView view) {
            this.uri = uri;
            this.viewRef = new WeakReference<>(view);
        }

        public ImageView getView() {
            return viewRef.get();
        }

        public Uri getUri() {
            return uri;
        }
    }

    private static class DispatchHandler extends Handler {

        private static final int ON_IMAGE_REQUEST_INIT = 1;
        private static final int ON_LOAD_FINISHED = 2;
        private final TimelineDispatcher dispatcher;

        DispatchHandler(Looper looper, TimelineDispatcher dispatcher) {
            super(looper);
            this.dispatcher = dispatcher;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ON_IMAGE_REQUEST_INIT: {
                    ImageRequest request = (ImageRequest) msg.obj;
                    dispatcher.startLoad(request);
                }
                break;
                case ON_LOAD_FINISHED: {
                    ImageLoadTask imageLoadTask = (ImageLoadTask) msg.obj;
                    dispatcher.finishLoad(imageLoadTask);
                }
                break;
            }
        }
    }

    static class DispatcherThread extends HandlerThread {

        DispatcherThread() {
            super("TimelineImageDispatcher", Process.THREAD_PRIORITY_BACKGROUND);
        }
    }
}
