package com.weldaza.fma.feature.profile

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.weldaza.fma.core.functional.Result2
import com.weldaza.reformfittrainingclub.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import util.ActivityMessenger

/** The studio's liability waiver, to read before agreeing to it in the profile editor. */
class LiabilityWaiverFragment : Fragment(R.layout.fragment_liability_waiver) {

  private val viewModel: LiabilityWaiverViewModel by viewModel()

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val text = view.findViewById<TextView>(R.id.waiverText)
    view.findViewById<View>(R.id.waiverDoneButton).setOnClickListener { findNavController().popBackStack() }
    viewModel.liabilityWaiver.observe(viewLifecycleOwner) { result ->
      when (result) {
        is Result2.Success -> text.text = HtmlCompat.fromHtml(result.value.text, HtmlCompat.FROM_HTML_MODE_COMPACT)
        is Result2.Failure -> ActivityMessenger.showError(activity, result.error)
      }
    }
  }
}
