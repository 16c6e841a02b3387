package com.weldaza.fma.views.fragments.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.fragment.app.DialogFragment
import app.model.RatingEntity
import app.model.VisitEntity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.mindbodyonline.contracts.interfaces.TaskCallback
import com.weldaza.reformfittrainingclub.R

/**
 * A visit's review: the user's rating and text for [VisitEntity], or that there is none yet; closing it tells the
 * callback the review it showed. (The app has no call that posts a review.)
 */
class RateReviewDialog : DialogFragment() {
  /**
   * Held only in this field, not in the arguments. A dialog the system recreates has no callback,
   * and OK then reports nothing.
   */
  private var callback: TaskCallback<RatingEntity>? = null

  fun setCallback(callback: TaskCallback<RatingEntity>) {
    this.callback = callback
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val args = requireArguments()
    val visit = BundleCompat.getParcelable(args, ARG_VISIT, VisitEntity::class.java)
    // Either value may be null. The title falls back to the rating's visit name; with no rating
    // the message says there is none and OK reports null.
    val rating = BundleCompat.getParcelable(args, ARG_RATING, RatingEntity::class.java)
    return MaterialAlertDialogBuilder(requireContext())
      .setTitle(visit?.name ?: rating?.visitName)
      .setMessage(
        rating?.let { getString(R.string.rate_review_rating, it.rating, it.text) } ?: getString(R.string.rate_review_none)
      )
      .setPositiveButton(android.R.string.ok) { _, _ -> callback?.onTaskComplete(rating) }
      .create()
  }

  companion object {
    private const val ARG_VISIT = "visit"
    private const val ARG_RATING = "rating"

    /**
     * Visit and rating go in the arguments so they outlive the fragment being recreated.
     */
    @JvmStatic
    fun newInstance(visit: VisitEntity?, rating: RatingEntity?) = RateReviewDialog().apply {
      arguments = Bundle().apply {
        putParcelable(ARG_VISIT, visit)
        putParcelable(ARG_RATING, rating)
      }
    }
  }
}
