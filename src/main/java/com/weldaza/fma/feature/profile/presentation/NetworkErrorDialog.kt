package com.weldaza.fma.feature.profile.presentation

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.DialogFragment
import com.weldaza.reformfittrainingclub.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import util.NetworkUtils

/**
 * A dialog for network-related errors.
 *
 * This dialog provides the following features:
 * - Displays a network-unavailable message when offline, otherwise a generic error message
 * - Optionally offers a retry button that reports to the same click listener.
 *
 * Example usage:
 * ```
 * NetworkErrorDialog(clickListener, withRetry = true)
 * ```
 */
class NetworkErrorDialog(
    private val clickListener: DialogInterface.OnClickListener? = null,
    private val withRetry: Boolean = false
) : DialogFragment() {

    /**
     * The connectivity check runs each time the dialog is created, so a recreated dialog picks the
     * message again.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val errorMessageResId =
            if (NetworkUtils.isNetworkAvailable(context)) R.string.generic_error_message else R.string.generic_error_message_network_unavailable
        // Wrapping the context applies this theme whatever theme the host context carries.
        val alertDialogBuilder =
            MaterialAlertDialogBuilder(
                ContextThemeWrapper(
                    requireContext(),
                    R.style.FitnessBmaTheme
                )
            ).setMessage(errorMessageResId)
                .setPositiveButton(android.R.string.ok, clickListener)
        if (withRetry) {
            // Retry reports to the same listener as OK, so the listener must tell them apart by
            // the which argument (BUTTON_NEGATIVE vs BUTTON_POSITIVE).
            alertDialogBuilder.setNegativeButton(R.string.retry, clickListener)
        }
        return alertDialogBuilder
            .create()
    }
}
