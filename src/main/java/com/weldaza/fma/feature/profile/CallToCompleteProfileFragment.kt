package com.weldaza.fma.feature.profile

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.weldaza.reformfittrainingclub.R

/** Tells the user to call the studio to complete the profile the studio needs before an action (booking); the call button dials it. */
class CallToCompleteProfileFragment : DialogFragment() {

  enum class Action { BOOK }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val rawPhone = requireArguments().getString("rawPhone")
    val builder = MaterialAlertDialogBuilder(requireContext())
      .setTitle(R.string.profile_missing_required_fields_title)
      .setMessage(getString(R.string.call_to_complete_profile_message, requireArguments().getString("displayPhone") ?: rawPhone ?: ""))
      .setNegativeButton(R.string.not_now, null)
    if (!rawPhone.isNullOrBlank()) {
      builder.setPositiveButton(R.string.call_menu_title) { _, _ ->
        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$rawPhone")))
      }
    }
    return builder.create()
  }
}
