/*
 * Abstract data binding for a summary layout that holds a bindable TimeWindow2. Of the seven views
 * passed to the constructor, orgText becomes titleText and codeText becomes subtitleText; the rest
 * are not stored.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.settings.TimeWindow2;

public abstract class SummaryBinding extends ViewDataBinding {
    @Bindable
    @Nullable
    protected TimeWindow2 viewModel;

    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    protected SummaryBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , @NonNull TextView timeText
        , @NonNull LinearLayout dropoffContainer
        , @NonNull TextView addressText
        , @NonNull TextView orgText
        , @NonNull LinearLayout container1
        , @NonNull TextView driverText
        , @NonNull TextView codeText
        ) {
        super(bindingComponent, root, localFieldCount
        );
        this.titleText = orgText;
        this.subtitleText = codeText;
    }
}
