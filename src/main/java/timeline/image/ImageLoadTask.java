package timeline.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.webkit.URLUtil;

import e7.b0_2;
import e7.e0_2;

import java.io.InputStream;

/**
 * Loads one bitmap on the dispatcher's executor and always reports back through postResult, even
 * after a failure.
 */
public class ImageLoadTask implements Runnable {

    private final TimelineDispatcher dispatcher;
    private final Context context;
    private final b0_2 httpClient;
    private final TimelineDispatcher.ImageRequest request;
    /**
     * Written on the executor thread, read on the dispatcher thread after postResult.
     */
    private Bitmap bitmap;

    ImageLoadTask(TimelineDispatcher dispatcher, Context context,
                  b0_2 httpClient,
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
            // content: URIs are read through the content resolver; every other URI is fetched over
            // HTTP with the given client.
            if (URLUtil.isContentUrl(uri.toString())) {
                InputStream is = context.getContentResolver().openInputStream(uri);
                bitmap = BitmapFactory.decodeStream(is);
            } else {
                e0_2 httpRequest = new e0_2.a_2()
                        .i(uri.toString())
                        .b();

                bitmap = BitmapFactory.decodeStream(httpClient.b(httpRequest)
                        .execute().a().f());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        dispatcher.postResult(this);
    }
}
