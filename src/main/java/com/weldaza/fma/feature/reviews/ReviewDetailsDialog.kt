/*
 * Shows a review that the view model holds, binding each of its LiveData values to a view. Clicks
 * go straight to the view model. Its events then notify the caller, close the dialog or open the
 * rating dialog. The rating passed in the arguments is handed to the view model only on first
 * creation.
 */
package com.weldaza.fma.feature.reviews

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.model.RatingEntity
import com.mindbodyonline.contracts.interfaces.TaskCallback
import com.weldaza.fma.feature.reviews.presentation.ReviewDetailsEvent
import com.weldaza.fma.feature.reviews.presentation.ReviewDetailsViewModel
import com.weldaza.fma.views.fragments.dialogs.RateReviewDialog
import com.weldaza.reformfittrainingclub.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A review's details over [ReviewDetailsViewModel]: its rating, text, date and the studio's response, how many found it
 * helpful; someone else's review can be voted on or reported, my own opens the rating dialog. A vote, a report or an
 * edit tells the caller through the fragment result [RESULT].
 */
class ReviewDetailsDialog : DialogFragment() {
  /**
   * Scoped to this dialog, so the rating it holds survives recreation, which is why the argument
   * is fed to it only once.
   */
  private val viewModel: ReviewDetailsViewModel by viewModel()

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
    inflater.inflate(R.layout.review_details, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Looks up the TextView by id on each call.
    val text = { id: Int -> view.findViewById<TextView>(id) }
    // A null entity or a null rating shows zero stars.
    viewModel.ratingEntity.observe(viewLifecycleOwner) { view.findViewById<RatingBar>(R.id.review_rating).rating = it?.rating?.toFloat() ?: 0f }
    viewModel.trimmedRatingText.observe(viewLifecycleOwner) { text(R.id.review_text).text = it }
    viewModel.formattedRatingDate.observe(viewLifecycleOwner) { text(R.id.review_date).text = it }
    // The response line is visible only while isLoaded is true.
    viewModel.isLoaded.observe(viewLifecycleOwner) { text(R.id.review_response).visibility = if (it) View.VISIBLE else View.GONE }
    viewModel.reviewText.observe(viewLifecycleOwner) {
      // The date is read from reviewDateText's current value at the moment this text changes; a
      // later change of the date alone does not rebuild this line.
      text(R.id.review_response).text = getString(R.string.review_response, viewModel.reviewDateText.value.orEmpty(), it)
    }
    // Observing with no action keeps this LiveData active while the view lives, so that its value
    // stays current for the read in the response text.
    viewModel.reviewDateText.observe(viewLifecycleOwner) { }
    // Used by both observers: either emission rebuilds the summary from both current values, with
    // null counting as 0; for example, value 3 and stars 5 fill the string with 3 and 5.
    val summary = { _: Int -> text(R.id.review_summary).text = getString(R.string.people_found_review_helpful, viewModel.ratingValue.value ?: 0, viewModel.ratingStars.value ?: 0) }
    viewModel.ratingStars.observe(viewLifecycleOwner, summary)
    viewModel.ratingValue.observe(viewLifecycleOwner, summary)
    // A null resource id leaves the previous text in place.
    viewModel.relationFeedbackText.observe(viewLifecycleOwner) { res -> res?.let { text(R.id.review_feedback).setText(it) } }
    // Voting and reporting are offered only on someone else's review, and editing only on the
    // user's own.
    viewModel.isNotAuthor.observe(viewLifecycleOwner) { others ->
      listOf(R.id.review_up, R.id.review_down, R.id.review_report).forEach { view.findViewById<View>(it).visibility = if (others) View.VISIBLE else View.GONE }
    }
    viewModel.isAuthor.observe(viewLifecycleOwner) { view.findViewById<View>(R.id.review_edit).visibility = if (it) View.VISIBLE else View.GONE }
    viewModel.isUpVote.observe(viewLifecycleOwner) { view.findViewById<View>(R.id.review_up).isSelected = it }
    viewModel.isDownVote.observe(viewLifecycleOwner) { view.findViewById<View>(R.id.review_down).isSelected = it }
    view.findViewById<View>(R.id.review_up).setOnClickListener { viewModel.reviewUp() }
    view.findViewById<View>(R.id.review_down).setOnClickListener { viewModel.reviewDown() }
    view.findViewById<View>(R.id.review_report).setOnClickListener { viewModel.reportAbuse() }
    view.findViewById<View>(R.id.review_edit).setOnClickListener { viewModel.editReview() }
    // A refresh only notifies the caller; a report or a deletion notifies the caller and closes
    // the dialog; an edit opens the rating dialog as a child of this one.
    viewModel.events.observe(viewLifecycleOwner) { event ->
      when (event) {
        is ReviewDetailsEvent.ReviewRefreshed -> parentFragmentManager.setFragmentResult(RESULT, bundleOf())
        is ReviewDetailsEvent.ReportAbuseSuccess, ReviewDetailsEvent.ReviewDeleted -> {
          parentFragmentManager.setFragmentResult(RESULT, bundleOf())
          dismiss()
        }
        is ReviewDetailsEvent.ReviewEdit -> RateReviewDialog.newInstance(null, event.rating).apply {
          setCallback(object : TaskCallback<RatingEntity> {
            override fun onTaskComplete(result: RatingEntity?) {
              // A null result leaves the rating unchanged but still notifies the caller.
              result?.let { viewModel.onRatingChanged(it) }
              this@ReviewDetailsDialog.parentFragmentManager.setFragmentResult(RESULT, bundleOf())
            }
          })
        }.show(childFragmentManager, "RateReviewDialog")
        else -> Unit
      }
    }
    // Each failure shows the same short toast, whatever the cause.
    viewModel.failures.observe(viewLifecycleOwner) { Toast.makeText(requireContext(), R.string.review_failed, Toast.LENGTH_SHORT).show() }
    // Skipped after recreation, because the view model already holds the rating, possibly edited
    // since, and the argument would overwrite it.
    if (savedInstanceState == null) {
      BundleCompat.getParcelable(requireArguments(), ARG_RATING, RatingEntity::class.java)?.let { viewModel.onRatingChanged(it) }
    }
  }

  companion object {
    /**
     * The request key callers listen on; every result sent carries an empty bundle, so it only
     * signals that the review changed.
     */
    const val RESULT = "reviewDetails"
    private const val ARG_RATING = "rating"

    /**
     * Puts the rating in the arguments, where onViewCreated reads it on first creation.
     */
    fun newInstance(rating: RatingEntity) = ReviewDetailsDialog().apply { arguments = bundleOf(ARG_RATING to rating) }
  }
}
