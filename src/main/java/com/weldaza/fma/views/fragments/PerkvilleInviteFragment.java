/*
 * Lets the user invite someone by email and shows how many points a referral earns. onCreate picks
 * the refer-a-friend perk out of the perks passed in the navigation arguments, and onCreateView
 * uses it, or a default message, for the points text. The send button is enabled only while the
 * email field holds text. Sending hides the keyboard, cancels any earlier request, and posts an
 * InviteRequest with the user token, tenant id and email. The response shows success, the first
 * server error or a generic failure, and dismissing the success dialog pops back; a pending
 * request is canceled when the view is destroyed.
 */
package com.weldaza.fma.views.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentKt;

import app.location.CredentialsManager;

import com.android.volley.VolleyError;
import com.weldaza.fma.core.data.remote.model.Gym;
import com.weldaza.fma.model.PKVErrorCode;
import com.weldaza.fma.model.PKVGenericResponse;
import com.weldaza.fma.model.Perk;
import com.weldaza.fma.model.filters.PerkFilters;
import com.weldaza.fma.util.ViewTintStyler;
import com.weldaza.reformfittrainingclub.R;

import invites.InviteRequest;

public class PerkvilleInviteFragment extends PerkvilleFragment {

    private Button sendButton;
    private EditText emailField;
    private Perk referPerk;

    /**
     * At most one invite is tracked; each send cancels and replaces it.
     */
    private InviteRequest inviteRequest;

    private void onSendClick(Button v) {
        if (v.getId() == R.id.send_email) {
            sendInvite();
        }
    }

    private void onViewClick(View v) {
        // The cast holds because this listener is attached only to the send button.
        onSendClick((Button) v);
    }

    private void onSuccessDismissed(DialogInterface dialog, int which) {
        NavController navController = FragmentKt.findNavController(this);
        // After the success dialog is dismissed, the screen leaves by popping the back stack.
        navController.popBackStack();
    }

    private void onInviteResponse(PKVGenericResponse response) {
        if (response != null) {
            getDialogHelper().hideLoading();

            // A non-null response is handled in three ways: success, failure with at least one
            // error, or a generic failure message.
            if (response.isSuccess()) {
                getDialogHelper().showMessage(getString(R.string.pkv_invite_success),
                        this::onSuccessDismissed);
            } else if (response.isFailure() && response.getErrors() != null && response.getErrors().size() > 0) {
                // Only the first error is shown; e.g. with two errors returned, the dialog carries
                // the first one's message.
                PKVErrorCode error = response.getErrors().get(0);
                getDialogHelper().showErrorDialog(getString(R.string.dialog_error_title),
                        new Throwable(error.getMessage()));
            } else {
                getDialogHelper().showErrorDialog(getString(R.string.dialog_error_title),
                        new Throwable(getString(R.string.pkv_invite_failed)));
            }
        } else {
            getDialogHelper().showErrorDialog(getString(R.string.dialog_error_title),
                    new Throwable(getString(R.string.server_data_error)));
        }
    }

    private void onInviteError(VolleyError error) {
        getDialogHelper().hideLoading();
        getDialogHelper().showVolleyError(error);
    }

    private void sendInvite() {
        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // The keyboard is hidden before the loading dialog appears.
                imm.hideSoftInputFromWindow(emailField.getWindowToken(), 0);
            }
        }

        if (inviteRequest != null) {
            // Canceling first means only the newest send's callbacks are expected to run.
            inviteRequest.cancel();
        }

        String email = emailField.getText().toString();
        CredentialsManager appState = CredentialsManager.getInstance(getContext());
        String token = appState.getUserToken();
        String tenantId = getPerkvilleConfig().getTenantId("");

        getDialogHelper().showLoading();
        inviteRequest = new InviteRequest(token, tenantId, email, this::onInviteResponse, this::onInviteError);
        inviteRequest.send();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Reset first, so missing arguments or no matching perk leave null and the default points
        // text is used.
        referPerk = null;

        if (args != null) {
            // The perks come from PerkvillePerksFragmentArgs; the first perk matching the
            // refer-a-friend filter wins.
            PerkvillePerksFragmentArgs fargs = PerkvillePerksFragmentArgs.fromBundle(args);
            Perk[] perks = fargs.getPerks();
            for (Perk perk : perks) {
                if (PerkFilters.filterByTitleReferAFriend(perk)) {
                    referPerk = perk;
                    break;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_perkville_invite, container, false);

        emailField = view.findViewById(R.id.invite_email);

        TextView pointsView = view.findViewById(R.id.pkv_points_to_earn);

        int greenButton = ContextCompat.getColor(view.getContext(), R.color.successAction);
        View.OnClickListener clickListener = this::onViewClick;

        sendButton = view.findViewById(R.id.send_email);
        ViewTintStyler.applyTint(sendButton, greenButton);
        sendButton.setOnClickListener(clickListener);
        // Disabled until the text watcher sees at least one character.
        sendButton.setEnabled(false);

        Drawable emailIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_email_24);
        if (emailIcon != null) {
            // The icon tint follows the field's text color state list, so it changes with the
            // field's state.
            emailIcon.setTintList(emailField.getTextColors());
            emailField.setCompoundDrawablesWithIntrinsicBounds(emailIcon, null, null, null);
        }

        emailField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text, even whitespace, enables sending; clearing the field
                // disables it again.
                sendButton.setEnabled(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        Gym gym = getFMAApplication().getGym();
        // With no gym, the points message uses an empty gym name.
        String gymName = gym != null ? gym.getName() : "";

        if (referPerk != null) {
            // The referral's point value is turned into text and inserted into the message
            // together with the gym name.
            String points = String.valueOf(referPerk.getPoints());
            pointsView.setText(getString(R.string.pkv_invite_you_earn, points, gymName));
        } else {
            pointsView.setText(getString(R.string.pkv_invite_you_earn_default, gymName));
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        // Any pending invite is canceled and dropped as the view goes away, before the parent's
        // own teardown.
        if (inviteRequest != null) {
            inviteRequest.cancel();
            inviteRequest = null;
        }
        super.onDestroyView();
    }
}
