/*
 * Shows a themed alert with the generic error text and a single OK button. The button runs the
 * listener passed to the constructor, if there is one.
 */
package com.weldaza.fma.feature.profile.presentation

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.DialogFragment
import com.weldaza.reformfittrainingclub.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class GenericErrorDialog(
    private val positiveListener: DialogInterface.OnClickListener? = null
) : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Wrapping the fragment's context applies FitnessBmaTheme to the Material dialog.
        return MaterialAlertDialogBuilder(
            ContextThemeWrapper(requireContext(), R.style.FitnessBmaTheme)
        )
            .setMessage(R.string.generic_error_message)
            .setPositiveButton(android.R.string.ok, positiveListener)
            .create()
    }
}
