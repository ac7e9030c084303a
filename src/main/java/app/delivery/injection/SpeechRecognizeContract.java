/*
 * Activity-result contract that starts the platform speech recognizer in free-form mode and
 * returns the top transcription as a string.
 */
package app.delivery.injection;

import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class SpeechRecognizeContract extends ActivityResultContract<Void, String> {

    @Override
    public Intent createIntent(@NonNull Context context, Void input) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        return intent;
    }

    @Override
    public String parseResult(int statusCode, @Nullable Intent result) {
        // The status code is not checked. A null intent, a missing results extra or an empty list
        // all give an empty string; otherwise the first result is returned.
        List<String> results = result != null ?
                result.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS) :
                null;
        return results != null && !results.isEmpty() ? results.get(0) : "";
    }
}
