/*
 * Dialog for editing a client's name, phone and comment, which reports the result to a listener
 * chosen at attach time. onAttach picks the listener, loads the client from the arguments and
 * copies its values into previousClient. Text watchers then write each keystroke into client and
 * set dirty. The client, the copy, the dirty flag and the tag survive recreation through the
 * saved-state bundle, and onResume pushes them back into the fields. Every way the dialog closes
 * runs onDismiss, which passes the tag and current client to the listener only when dirty is set.
 */
package app.deliveries.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.renredor.deliveries.R;
import com.renredor.deliveries.data.Client;

public class ContactDialogFragment extends DialogFragment
        implements View.OnClickListener {

    public static final String TAG = ContactDialogFragment.class.getSimpleName();
    /**
     * Passed back unchanged to the listener with the edited client. It is read from the "tag"
     * argument or from restored state, and stays null if neither sets it.
     */
    private String tag;

    public interface OnContactChangedListener {

        void onContactEdited(String tag, Client client);

    }

    private OnContactChangedListener listener;
    private EditText nameEditText;
    private EditText phoneEditText;
    private EditText commentEditText;

    /**
     * Values the dialog opened with, kept in their own object and filled field by field so that
     * typing into client leaves them intact. Cancel copies them back.
     */
    private Client previousClient = new Client("", "");
    private Client client = new Client("", "");
    /**
     * Set by any text change, Clear or Cancel. onDismiss notifies the listener only when this is
     * true, so opening the dialog and pressing OK without edits reports nothing.
     */
    private boolean dirty = false;

    /**
     * Wired only to the comment field. The Done key closes the dialog like OK and consumes the
     * event; any other action returns false so the default IME handling runs.
     */
    private boolean handleEditorAction(TextView view, int action, KeyEvent event) {
        switch (action) {
            case EditorInfo.IME_ACTION_DONE:
                dismiss();
                return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // setText fires the text watchers, which would set dirty even though the values are
        // unchanged. Saving and restoring the flag keeps a plain refill from counting as an edit.
        boolean wasDirty = dirty;
        nameEditText.setText(client.getName());
        phoneEditText.setText(client.getPhone());
        commentEditText.setText(client.getComment());
        dirty = wasDirty;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onViewStateRestored.
        outState.putSerializable("clientPrevious", previousClient);
        outState.putSerializable("client", client);
        outState.putBoolean("isDirty", dirty);
        outState.putString("tag", tag);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.ok).setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        view.findViewById(R.id.clear).setOnClickListener(this);
        view.findViewById(R.id.clear).setVisibility(View.VISIBLE);
        nameEditText = (EditText) view.findViewById(R.id.client_name);
        phoneEditText = (EditText) view.findViewById(R.id.client_phone);
        commentEditText = (EditText) view.findViewById(R.id.client_comment);
        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                client.setName(charSequence.toString());
                dirty = true;
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                client.setPhone(charSequence.toString());
                dirty = true;
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        commentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                client.setComment(charSequence.toString());
                dirty = true;
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        commentEditText.setOnEditorActionListener((v, action, ev) -> handleEditorAction(v, action, ev));
        // This focus, together with the visible soft-input mode set in onCreateDialog, opens the
        // keyboard on the name field when the dialog appears.
        nameEditText.requestFocus();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // On first creation the bundle is null and the values set in onAttach stay. After
        // recreation these replace them, and onResume then copies them into the fields.
        if (savedInstanceState != null) {
            previousClient = (Client) savedInstanceState.getSerializable("clientPrevious");
            client = (Client) savedInstanceState.getSerializable("client");
            dirty = savedInstanceState.getBoolean("isDirty");
            tag = savedInstanceState.getString("tag");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context takes precedence over the target fragment. If neither implements the
        // interface, the dialog is dismissed and the arguments are not read.
        if (context instanceof OnContactChangedListener) {
            listener = (OnContactChangedListener) context;
        } else if (getTargetFragment() instanceof OnContactChangedListener) {
            listener = (OnContactChangedListener) getTargetFragment();
        } else {
            dismiss();
            return;
        }
        // With no arguments, client and previousClient keep their empty strings and tag stays
        // null.
        if (getArguments() != null) {
            Client inflatedClient = (Client) getArguments().getSerializable("client");
            // Example: a client named Ann opens the dialog and previousClient gets the name Ann.
            // The user types Anna into client, and Cancel writes Ann back.
            if (inflatedClient != null) {
                client = inflatedClient;
                previousClient.setName(client.getName());
                previousClient.setPhone(client.getPhone());
                previousClient.setComment(client.getComment());
            }
            tag = requireArguments().getString("tag");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_DeviceDefault_Light_Dialog_MinWidth);
    }

    @Override
    public void onClick(View view) {
        // Clear falls through to OK. Cancel writes the saved values back and still sets dirty, so
        // the listener receives the unchanged contact. Unknown ids return before dismiss().
        switch (view.getId()) {
            case R.id.clear:
                client.setName("");
                client.setPhone("");
                client.setComment("");
                dirty = true;
                // clearing dismisses the dialog just like OK
            case R.id.ok:
                break;
            case R.id.cancel:
                client.setName(previousClient.getName());
                client.setPhone(previousClient.getPhone());
                client.setComment(previousClient.getComment());
                dirty = true;
                break;
            default:
                return;
        }
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Listener is null when onAttach dismissed early. A dismissal by the back key or an
        // outside touch also lands here and reports the typed edits when dirty is set.
        if (dirty && listener != null) listener.onContactEdited(tag, client);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reuses the fragment's existing view when it has one, instead of inflating a second copy.
        return getView() != null ? getView() :
                inflater.inflate(R.layout.dialog_fragment_contact, container, false);
    }
}
