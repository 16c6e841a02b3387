/*
 * Shows a bottom sheet offering to open the privacy policy in an external viewer or to close it.
 * onCreateView sets up the window, the tint and the two buttons. Opening the policy also dismisses
 * the sheet. onDismiss then stores the dismissed flag in PrivacyPolicyPrefs, so the flag is
 * written on every dismissal, not only from the close button.
 */
package com.weldaza.fma.views.fragments.dialogs

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.weldaza.fma.feature.common.view.setMinTouchArea
import com.weldaza.fma.feature.common.view.setOnClick
import com.weldaza.fma.util.PrivacyPolicyPrefs
import com.weldaza.fma.util.ViewTintStyler
import com.weldaza.reformfittrainingclub.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.databinding.PrivacyPolicyBinding
import app.util.resolveColorAttr
import app.util.tintedDrawable

class PrivacyPolicyDialog : BottomSheetDialogFragment() {

    private var createdAtMillis: Long = SystemClock.elapsedRealtime()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val binding = PrivacyPolicyBinding.inflate(inflater, container, false)

        // Taps outside the sheet no longer close it, so the sheet is normally closed through one
        // of its two buttons.
        dialog?.setCanceledOnTouchOutside(false)
        // Keep the content behind the sheet undimmed
        dialog?.window?.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        // Tint the open button with the success action color
        ViewTintStyler.applyTint(
            binding.openButton,
            ContextCompat.getColor(binding.root.context, R.color.successAction),
        )

        binding.openButton.setOnClickListener {
            openPrivacyPolicy(it)
        }

        binding.closeButton.apply {
            val buttonTouchArea = resources.getDimension(R.dimen.min_touch_area).toInt()
            // getDimension returns pixels as a float and toInt truncates, so 48.75 becomes 48
            // before the close button's hit area is enlarged.
            setMinTouchArea(buttonTouchArea)
            setImageDrawable(context.tintedDrawable(context.resolveColorAttr(R.attr.secondaryTextColor), R.drawable.ic_close_white_24dp))
            setOnClick {
                dismiss()
            }
        }

        createdAtMillis = SystemClock.elapsedRealtime()
        return binding.root
    }

    private fun openPrivacyPolicy(view: View) {
        // When the fragment is detached, context is null and no activity starts, but dismiss still
        // runs below.
        context?.startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://company.example/legal/privacy-policy"),
            ),
        )
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // A detached fragment has no context to write preferences with, so nothing is stored in
        // that case.
        val context = context ?: return
        PrivacyPolicyPrefs.setPolicyDismissed(context)
    }
}
