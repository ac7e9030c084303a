package com.renredor.deliveries.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * Suggestions never depend on the typed text: every filter pass gets an empty query and key code
 * 0.
 */
public class AutoCompleteTextView extends AppCompatAutoCompleteTextView {

    public AutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores the typed text and always filters with an empty query.
     * @param text Value input by the user.
     * @param keyCode Key code for the event.
     */
    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        super.performFiltering("", 0);
    }
}
