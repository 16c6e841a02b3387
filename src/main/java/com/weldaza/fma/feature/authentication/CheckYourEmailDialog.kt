package com.weldaza.fma.feature.authentication

import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.weldaza.reformfittrainingclub.R

/** Tells a new user that the account is made and a verification e-mail is on its way; [onClose] runs when it is dismissed. */
class CheckYourEmailDialog : DialogFragment() {
    var onClose: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.check_your_email_title)
            .setMessage(getString(R.string.check_your_email_message, requireArguments().getString(EMAIL)))
            .setPositiveButton(android.R.string.ok) { _, _ -> onClose?.invoke() }
            .create()
    }

    companion object {
        private const val EMAIL = "email"

        fun newInstance(email: String) = CheckYourEmailDialog().apply { arguments = bundleOf(EMAIL to email) }
    }
}
