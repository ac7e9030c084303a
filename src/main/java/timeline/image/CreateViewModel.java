package timeline.image;

import android.content.Context;

import androidx.databinding.BaseObservable;

import com.renredor.deliveries.R;
import com.renredor.deliveries.data.networking.responses.TimelineResponse;

import java.io.Serializable;
import java.util.HashMap;

/**
 * State of the timeline's comment box: the typed text, the loading flag while a request runs, the
 * last timeline answer (label, hint and length limit of comments) and the field errors.
 */
public class CreateViewModel extends BaseObservable implements Serializable {

    private String inputText = "";
    private boolean loading;
    private TimelineResponse response;
    private String hint;
    private final HashMap<String, String> errors = new HashMap<>();

    public CreateViewModel(Context context) {
        this.hint = context.getString(R.string.comment);
    }

    /**
     * Takes the hint from the last answer's comment label, once there is one.
     */
    public void refresh() {
        if (response != null && response.getCommentLabel() != null) {
            hint = response.getCommentLabel();
        }
    }

    public String getInputText() {
        return inputText;
    }

    public void setComment(String text) {
        this.inputText = text;
        notifyPropertyChanged(4);
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        notifyPropertyChanged(5);
        notifyPropertyChanged(25);
    }

    public boolean isEnabled() {
        return !loading;
    }

    public String getHint() {
        return hint;
    }

    public TimelineResponse getResponse() {
        return response;
    }

    public void setResponse(TimelineResponse response) {
        this.response = response;
        refresh();
        notifyPropertyChanged(44);
    }

    public HashMap<String, String> getErrors() {
        return errors;
    }

    public void putError(String key, String message) {
        errors.put(key, message);
        notifyPropertyChanged(21);
    }

    public int getEndIconRes() {
        return R.drawable.ic_send;
    }
}
