/*
 * Lists the studio's reviews in a RecyclerView, hiding those whose ids are blocked. Tapping a
 * review opens its details dialog, and a result from that dialog triggers a fresh load, so a
 * review just blocked drops out of the list.
 */
package com.weldaza.fma.feature.reviews

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.RatingEntity
import app.ui.adapters.ReviewAdapter
import com.mindbodyonline.contracts.interfaces.TaskCallback
import com.weldaza.fma.core.domain.interactor.GetBlockedReviewIds
import com.weldaza.fma.feature.profile.domain.interactor.GetReviews
import com.weldaza.reformfittrainingclub.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/** The studio's reviews (the More tab's Reviews) in a [ReviewAdapter], less those I reported; a review opens its details. */
class ReviewsFragment : Fragment() {
  private val getReviews: GetReviews by inject()
  private val getBlockedReviewIds: GetBlockedReviewIds by inject()
  /**
   * One adapter per fragment instance, reused by each RecyclerView that onCreateView builds.
   */
  private val adapter = ReviewAdapter()

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
    RecyclerView(inflater.context).apply {
      id = R.id.reviewList
      layoutManager = LinearLayoutManager(inflater.context)
      adapter = this@ReviewsFragment.adapter
    }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // A null result is ignored; otherwise the tapped rating opens in a child dialog.
    adapter.setCallback(object : TaskCallback<RatingEntity> {
      override fun onTaskComplete(result: RatingEntity?) {
        result?.let { ReviewDetailsDialog.newInstance(it).show(childFragmentManager, "ReviewDetailsDialog") }
      }
    })
    // Bound to the view lifecycle, so results arriving after the view is gone are not handled.
    childFragmentManager.setFragmentResultListener(ReviewDetailsDialog.RESULT, viewLifecycleOwner) { _, _ -> load() }
    load()
  }

  /**
   * Runs in the view lifecycle scope, so a load in progress is cancelled when the view is
   * destroyed.
   */
  private fun load() {
    viewLifecycleOwner.lifecycleScope.launch {
      val blocked = getBlockedReviewIds()
      // Takes only the first value the reviews flow emits and drops any review whose id is among
      // the blocked ids.
      adapter.setItems(getReviews().first().filterNot { it.id in blocked })
    }
  }
}
