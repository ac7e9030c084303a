/*
 * Loads the bitmap for one image request on a worker thread, then always hands itself back to the
 * dispatcher through postResult, whether loading worked or not. content: URIs are read through the
 * ContentResolver; any other URI is fetched with a blocking OkHttp call.
 */
package timeline.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.webkit.URLUtil;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.InputStream;

public class ImageLoadTask implements Runnable {

    private final TimelineDispatcher dispatcher;
    private final Context context;
    private final OkHttpClient httpClient;
    private final TimelineDispatcher.ImageRequest request;
    private Bitmap bitmap;

    ImageLoadTask(TimelineDispatcher dispatcher, Context context,
                  OkHttpClient httpClient,
                  TimelineDispatcher.ImageRequest request) {
        this.dispatcher = dispatcher;
        this.context = context;
        this.httpClient = httpClient;
        this.request = request;
    }

    public TimelineDispatcher.ImageRequest getRequest() {
        return request;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public void run() {
        try {
            Uri uri = request.getUri();
            if (URLUtil.isContentUrl(uri.toString())) {
                try (InputStream is = context.getContentResolver().openInputStream(uri)) {
                    bitmap = BitmapFactory.decodeStream(is);
                }
            } else {
                Request httpRequest = new Request.Builder()
                        .url(uri.toString())
                        .build();

                try (Response response = httpClient.newCall(httpRequest).execute()) {
                    // decodeStream returns null for bytes it cannot decode, and applyBitmap turns
                    // that null into a cleared view.
                    bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        dispatcher.postResult(this);
    }
}
