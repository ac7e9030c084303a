package callback;

import android.view.View;

/**
 * A binding's click listener: hands the click to its owner with the source id it was made with,
 * so one owner can tell its clickable views apart (the data-binding compiler's generated
 * callback listener).
 */
public final class ClickHandler implements View.OnClickListener {
    final Listener mListener;
    final int mSourceId;

    public ClickHandler(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener.onClick(mSourceId, callbackArg_0);
    }

    public interface Listener {
        void onClick(int sourceId, View callbackArg_0);
    }
}
