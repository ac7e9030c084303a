/*
 * Builds one view for each delivery bucket in an hour column. bind selects the bucket and sizes
 * the cell, then withTag and withClickListener attach extras, and build creates the view. Because
 * bind clears the tag and the listener, those two calls must follow bind for each cell. The index
 * counter is kept from cell to cell, so labels number deliveries consecutively across the whole
 * timeline.
 */
package com.renredor.deliveries.deliveries.timeline;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Space;

import com.renredor.deliveries.R;
import app.schedule.DeliveryBucket;
import app.schedule.HourlyBuckets;
import app.settings.AppSettings;

public class TimelineCellBuilder {


    private final Context context;

    private final AppSettings dimens;

    private DeliveryBucket items = new DeliveryBucket();

    private View.OnClickListener clickListener;

    private Object tag;
    /**
     * Running count of deliveries labelled so far; bind does not reset it.
     */
    private int index;

    private int cellWidth;

    private int cellHeight;

    TimelineCellBuilder(Context context, AppSettings settings) {
        this.context = context;
        this.dimens = settings;
    }

    private Button createButton(String text, ViewGroup.LayoutParams layoutParams) {
        Button button = new Button(context);
        button.setText(text);
        button.setLayoutParams(layoutParams);
        button.setBackgroundResource(R.drawable.rounded_button);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        button.setTextColor(context.getResources().getColor(R.color.rounded_button_text_color));
        button.setGravity(Gravity.CENTER);
        return button;
    }

    @SuppressLint("DefaultLocale")
    public View build() {
        View viewButton;
        switch (items.getCount()) {
            case 0: //return an empty space to fill hole
                Space space = new Space(context);
                // An empty bucket still takes up its share of width, so later buckets keep their
                // positions.
                space.setMinimumWidth(cellWidth);
                viewButton = space ;
                break;
            case 1:
                //return a button view
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setHorizontalGravity(Gravity.CENTER);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(cellWidth, cellHeight);

                linearLayout.setLayoutParams(layoutParams);

                // The button is a square with cellHeight sides, centered inside a container that
                // is one cell wide.
                ViewGroup.LayoutParams buttonLayoutParams = new ViewGroup.LayoutParams(cellHeight, cellHeight);

                // Example: with index 4 the label is "5", and index becomes 5.
                Button button = this.createButton(String.valueOf(++index), buttonLayoutParams);
                button.setTag(tag);
                button.setLines(1);
                button.setOnClickListener(clickListener);
                button.setGravity(Gravity.CENTER);

                linearLayout.addView(button);
                viewButton = linearLayout ;
            break;
            default: {
                // Example: with index 5 and 3 items, the label is "6-8" and index becomes 8; a
                // first number with three or more digits, such as 100, shows only "100..".
                String buttonName = String.valueOf(index + 1);
                // This local variable shadows the tag field, which is why the button uses this.tag
                // below.
                String tag = String.valueOf(index + items.getCount());
                index += items.getCount();

                layoutParams = new ViewGroup.LayoutParams(cellWidth, cellHeight);

                if (buttonName.length() > 2) {
                    buttonName = String.format("%s..", buttonName);
                } else {
                    buttonName = String.format("%s-%s", buttonName, tag);
                }

                button = this.createButton(buttonName, layoutParams);
                button.setTag(this.tag);
                button.setLines(1);
                button.setOnClickListener(clickListener);

                viewButton = button ;
            }
        }
        return viewButton ;
    }

    public TimelineCellBuilder bind(HourlyBuckets hourlyBuckets, int i) {
        items = hourlyBuckets.getBucket(i);
        tag = null;

        // Example: an hour width of 120 with 3 buckets gives a width of 40 and a height of
        // (int)(40 / 1.6) = 25.
        cellWidth = dimens.getTimelineHourWidth() / hourlyBuckets.getBucketCount();
        cellHeight = (int) (cellWidth / 1.6);
        clickListener = null;

        return this;
    }

    public TimelineCellBuilder withClickListener(View.OnClickListener listener) {
        clickListener = listener;
        return this;
    }

    public TimelineCellBuilder withTag(Object tag) {
        this.tag = tag;
        return this;

    }

}
