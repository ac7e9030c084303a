/*
 * Abstract base that holds the icon and title views a subclass takes from its mapped binding
 * slots. The int is passed to ViewDataBinding as the count of observable fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class IconTitleBinding extends ViewDataBinding {

    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView title;

    protected IconTitleBinding(
            @Nullable Object obj, @NonNull View view, int i,
            @NonNull ImageView imageView,
            @NonNull TextView textView) {
        super(obj, view, i);
        icon = imageView;
        title = textView;
    }
}
