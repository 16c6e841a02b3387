/*
 * Shows a themed alert whose message comes from the fragment's navigation arguments. Its only
 * button is OK, which closes the dialog.
 */
package com.weldaza.fma.feature.profile.presentation

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.navArgs
import com.weldaza.reformfittrainingclub.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class InfoDialogFragment : DialogFragment() {
    /**
     * The args are read lazily from the fragment's arguments, so they are available by the time
     * onCreateDialog runs.
     */
    private val navArgs: InfoDialogFragmentArgs by navArgs()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MaterialAlertDialogBuilder(ContextThemeWrapper(requireContext(), R.style.FitnessBmaTheme))
            .setMessage(navArgs.message)
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }
}
