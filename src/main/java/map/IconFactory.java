/*
 * Builds map marker bitmaps in two ways: getIcon paints a filled circle with a white ring and an
 * optional centred label, sized from 32 dp by the screen density, while IconView renders an
 * inflated layout at its measured size and can clip it to a circle. Each call draws a new bitmap
 * and wraps it in a BitmapDescriptor; this code keeps no cache.
 */
package map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

/**
 * Draws map marker icons: plain round icons per kind, and icons rendered from a layout.
 */
public class IconFactory {

    private static final int ICON_SIZE_DP = 32;

    private final Context context;

    public IconFactory(Context context) {
        this.context = context;
    }

    /**
     * A round icon in the colour of the kind, with the label, if any, written in its middle.
     */
    public BitmapDescriptor getIcon(Object label, MarkerIcons.Kind kind) {
        float density = context.getResources().getDisplayMetrics().density;
        // For example a density of 2 gives 64 px, so the radius is 32, the ring stroke 4 px and
        // the label text 25.6 px.
        int size = Math.round(ICON_SIZE_DP * density);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(colorOf(kind));
        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
        paint.setColor(Color.WHITE);
        // The ring's centre line sits one density unit inside the edge, so a stroke two units wide
        // reaches exactly to the bitmap border instead of being half cut off.
        canvas.drawCircle(radius, radius, radius - density, paint);

        if (label != null) {
            Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
            text.setColor(Color.WHITE);
            text.setTextAlign(Paint.Align.CENTER);
            text.setTextSize(size / 2.5f);
            // Ascent is negative, so subtracting half of descent plus ascent moves the baseline
            // down by half the glyph height, which centres the text vertically on the circle.
            canvas.drawText(label.toString(), radius, radius - (text.descent() + text.ascent()) / 2, text);
        }
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * A null kind throws NullPointerException in the switch; Round and any other unlisted kind get
     * dark grey.
     */
    private static int colorOf(MarkerIcons.Kind kind) {
        switch (kind) {
            case StartPoint:
                return Color.rgb(0x2E, 0x7D, 0x32);
            case EndPoint:
                return Color.rgb(0xC6, 0x28, 0x28);
            case NewWaypoint:
                return Color.rgb(0x15, 0x65, 0xC0);
            default:
                return Color.DKGRAY;
        }
    }

    /**
     * An icon drawn from an inflated layout. Subclasses may style the view before create().
     */
    public static class IconView {

        protected final View view;

        public IconView(Context context, int layoutRes) {
            // Inflated once with no parent, so every create call reuses and redraws this same
            // view, and the root's layout params are not applied.
            this.view = LayoutInflater.from(context).inflate(layoutRes, null);
        }

        /**
         * Draws the view at its natural size; a TextView root shows the label. Round icons are
         * cut to a circle.
         */
        public BitmapDescriptor create(Object label, MarkerIcons.Kind kind) {
            // A null label leaves whatever text the view already had, from the layout or from an
            // earlier call.
            if (label != null && view instanceof TextView) {
                ((TextView) view).setText(label.toString());
            }
            int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(unspecified, unspecified);
            // At least one pixel each way, because Bitmap.createBitmap rejects a zero width or
            // height.
            int width = Math.max(1, view.getMeasuredWidth());
            int height = Math.max(1, view.getMeasuredHeight());
            view.layout(0, 0, width, height);

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            if (kind == MarkerIcons.Kind.Round) {
                Path circle = new Path();
                // The circle's diameter is the shorter side, so a 120 by 80 view keeps a centred
                // 80 px disc and its corners become transparent.
                circle.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
                canvas.clipPath(circle);
            }
            view.draw(canvas);
            return BitmapDescriptorFactory.fromBitmap(bitmap);
        }
    }
}
