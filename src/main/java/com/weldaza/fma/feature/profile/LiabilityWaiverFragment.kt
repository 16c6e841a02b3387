/*
 * Shows the waiver text from the view model's Result2, rendered from HTML, or an error message on
 * failure. Done simply goes back. Sign opens LiabilitySignatureActivity, and only a RESULT_OK from
 * it marks the waiver signed for the screen underneath and closes this one. Any other result
 * leaves the waiver on screen.
 */
package com.weldaza.fma.feature.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.views.LiabilitySignatureActivity
import com.weldaza.reformfittrainingclub.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import util.ActivityMessenger

/** The studio's liability waiver, to read before agreeing to it in the profile editor, or to sign (back to the editor once sent). */
class LiabilityWaiverFragment : Fragment(R.layout.fragment_liability_waiver) {

  private val viewModel: LiabilityWaiverViewModel by viewModel()
  /**
   * Registered at construction, because the Activity Result API requires registration before the
   * fragment is started.
   */
  private val sign = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
    if (it.resultCode == Activity.RESULT_OK) findNavController().run {
      // The flag goes on the previous back stack entry's saved state under
      // EditProfileFragment.WAIVER_SIGNED_KEY; with no previous entry it is skipped, but the pop
      // still happens.
      previousBackStackEntry?.savedStateHandle?.set(EditProfileFragment.WAIVER_SIGNED_KEY, true)
      popBackStack()
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val text = view.findViewById<TextView>(R.id.waiverText)
    view.findViewById<View>(R.id.waiverDoneButton).setOnClickListener { findNavController().popBackStack() }
    view.findViewById<View>(R.id.waiverSignButton).setOnClickListener { sign.launch(Intent(requireContext(), LiabilitySignatureActivity::class.java)) }
    viewModel.liabilityWaiver.observe(viewLifecycleOwner) { result ->
      when (result) {
        is Result2.Success -> text.text = HtmlCompat.fromHtml(result.value.text, HtmlCompat.FROM_HTML_MODE_COMPACT)
        is Result2.Failure -> ActivityMessenger.showError(activity, result.error)
      }
    }
  }
}
