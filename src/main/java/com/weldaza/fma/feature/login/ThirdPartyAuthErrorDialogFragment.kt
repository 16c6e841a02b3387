/*
 * Builds the failed third-party sign-in dialog from the title, message and retry bundle that
 * ThirdPartyAuthFragment.showError passes. On retry it navigates back into sign-in with the same
 * provider and title.
 */
package com.weldaza.fma.feature.login

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.weldaza.reformfittrainingclub.R

/** Why a third-party sign-in failed, with a retry that starts it again for the same provider. */
class ThirdPartyAuthErrorDialogFragment : DialogFragment() {

    private val args: ThirdPartyAuthErrorDialogFragmentArgs by navArgs()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // retryArgs holds ThirdPartyAuthFragment's own args bundle, and decoding it here gives the
        // provider and title for the retry action.
        val retry = ThirdPartyAuthFragmentArgs.fromBundle(args.retryArgs)
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(args.dialogTitle)
            .setMessage(args.dialogMessage)
            .setPositiveButton(R.string.retry) { _, _ ->
                findNavController().navigate(ThirdPartyAuthErrorDialogFragmentDirections.createAction(retry.openIdProvider, retry.title))
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }
}
