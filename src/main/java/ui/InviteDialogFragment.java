/*
 * Builds an alert dialog with one e-mail field for the organization stored in the fragment
 * arguments, and on the positive button calls the injected OrganizationsService; failures toast
 * the error text and successes toast the message member of the returned JSON.
 */
package ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonElement;
import com.renredor.deliveries.R;
import com.renredor.deliveries.data.Organization;
import com.renredor.deliveries.data.contracts.Callback;
import com.renredor.deliveries.organizations.OrganizationsService;

import javax.inject.Inject;

import dagger.android.support.DaggerAppCompatDialogFragment;
import util.Toasts;

/**
 * Asks for an e-mail address and invites it to the organization passed in the arguments; the
 * server's answer is toasted.
 */
public class InviteDialogFragment extends DaggerAppCompatDialogFragment {

    /**
     * Filled by Dagger during injection, before onCreateDialog uses it.
     */
    @Inject
    OrganizationsService service;

    public static InviteDialogFragment newInstance(Organization organization) {
        final Bundle args = new Bundle();
        // Kept in the arguments, which Android restores when it recreates the fragment, so the
        // dialog still knows its organization after a configuration change.
        args.putSerializable("organization", organization);

        final InviteDialogFragment fragment = new InviteDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireArguments throws when the fragment was built without the arguments newInstance
        // sets.
        final Organization organization = (Organization) requireArguments().getSerializable("organization");
        final EditText email = new EditText(requireContext());
        email.setHint(R.string.email);
        email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        // The answer arrives after the dialog is gone.
        final Context context = requireContext().getApplicationContext();

        return new AlertDialog.Builder(requireContext())
                .setTitle(getString(R.string.invite_to, organization.name))
                .setView(email)
                .setPositiveButton(R.string.invite, (dialog, which) -> invite(context, organization, email.getText().toString()))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private void invite(Context context, Organization organization, String email) {
        service.inviteToOrganization(organization, email, new Callback<JsonElement, String>() {
            @Override
            public void onFail(String error) {
                Toasts.show(context, error);
            }

            @Override
            public void onSuccess(JsonElement result) {
                // Expects a JSON object with a string member named message; any other shape makes
                // the Gson calls throw.
                Toasts.show(context, result.getAsJsonObject().get("message").getAsString());
            }
        });
    }
}
