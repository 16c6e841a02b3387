/*
 * Holds one last-visit item and derives the review and metrics UI state shown for it. setLastVisit
 * publishes the item and starts a metrics lookup, while init collects the gym settings flow into
 * reviewSettingEnabled. The item, that setting and the fetched metrics feed LiveData
 * transformation chains and MediatorLiveData combiners, which decide whether reviewing, editing or
 * the metrics button is available and how the buttons row is shown. onReviewClick and
 * updateLastVisitWithMetrics read the current values and emit events through SingleLiveEvent for
 * the review screen or for the metrics-enriched item.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.weldaza.fma.core.functional.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.core.functional.SuspendComposeResult
import com.weldaza.fma.core.functional.flowComposeResult
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedUserBusinessLink
import com.weldaza.fma.feature.home.presentation.LastVisitItem
import com.weldaza.fma.feature.home.presentation.SpotReservationState
import com.weldaza.fma.feature.home.presentation.VisitType
import com.weldaza.fma.feature.performancemetrics.domain.interactor.GetAppointmentsWithMetrics
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import kotlinx.coroutines.launch
import mapping.toBookingRequest
import mapping.toHomeItem
import metrics.VisitMetricsEntity

class LastVisitViewModel(
    val getGymSettings: GetGymSettings,
    internal val getAppointmentsWithMetrics: GetAppointmentsWithMetrics,
    internal val getSelectedUserBusinessLink: GetSelectedUserBusinessLink,
) : ViewModel() {

    /**
     * Written only through postValue in setLastVisit, so readers on the main thread see a new item
     * only after the post is dispatched.
     */
    private val _lastVisit = MutableLiveData<LastVisitItem>()
    val lastVisit: LiveData<LastVisitItem> = _lastVisit

    /**
     * Has no value until the init collector posts the gym setting, or false for a failed result.
     */
    internal val reviewSettingEnabled = MutableLiveData<Boolean>()
    /**
     * The two locals cache each source's latest value, so a change in either source recomputes the
     * AND. A source that has not emitted yet counts as false.
     */
    private val canSubmitReview = MediatorLiveData<Boolean>().apply {
        var isReviewSettingEnabled = false
        var isVisitReviewable = false

        addSource(reviewSettingEnabled) { enabled ->
            isReviewSettingEnabled = enabled
            value = isReviewSettingEnabled && isVisitReviewable
        }

        addSource(lastVisit) {
            // Reviewable if a rating already exists, if the visit is an appointment with a nonzero
            // visitDataId, or if it is a class. Example: an APPOINTMENT with visitDataId 0 and no
            // ratingId gives false.
            isVisitReviewable = it.ratingId != null ||
                (it.type == VisitType.APPOINTMENT && it.visitDataId != 0L) ||
                (it.type == VisitType.CLASS)
            value = isReviewSettingEnabled && isVisitReviewable
        }
    }

    val hasComment: LiveData<Boolean> = Transformations.map(lastVisit, HasCommentMapper())

    /**
     * Editing needs the setting enabled and an existing ratingId, using the same cached-pair
     * pattern as canSubmitReview.
     */
    val canEditReview = MediatorLiveData<Boolean>().apply {
        var isReviewSettingEnabled = false
        var hasReviewedBefore = false

        addSource(reviewSettingEnabled) { enabled ->
            isReviewSettingEnabled = enabled
            value = isReviewSettingEnabled && hasReviewedBefore
        }

        addSource(lastVisit) {
            hasReviewedBefore = it.ratingId != null
            value = isReviewSettingEnabled && hasReviewedBefore
        }
    }

    private val _reviewAction = SingleLiveEvent<ReviewAction>()
    val reviewActions: LiveData<ReviewAction> = _reviewAction

    /**
     * Chain: lastVisit becomes a Reserved state or null, then its iconUrl, then a non-empty check.
     * hasReview is true whenever the state is Reserved.
     */
    val reservedSpot: LiveData<SpotReservationState.Reserved?> = Transformations.map(lastVisit, ReviewInfoMapper())
    val reviewText: LiveData<String?> = Transformations.map(reservedSpot, ReviewTextMapper())
    val hasReviewText: LiveData<Boolean> = Transformations.map(reviewText, NonEmptyTextMapper())
    val hasReview: LiveData<Boolean> = Transformations.map(reservedSpot, HasReviewMapper())
    /**
     * Holds the first metrics entity from the latest lookup, or null when the lookup fails or
     * returns nothing.
     */
    internal val visitMetrics = MutableLiveData<VisitMetricsEntity?>()

    private val _updatedVisit = SingleLiveEvent<LastVisitItem?>()
    val updatedVisit: LiveData<LastVisitItem?> = _updatedVisit

    val hasMetrics: LiveData<Boolean> = Transformations.map(visitMetrics, HasMetricsMapper())

    /**
     * These three recompute only when hasMetrics changes, so they follow visitMetrics indirectly.
     */
    val metricsIndex: LiveData<Int> = Transformations.map(hasMetrics, MetricsIndexMapper())
    val viewMetricsId: LiveData<Int> = Transformations.map(hasMetrics, ViewMetricsIdMapper())
    val inverseIndex: LiveData<Int> = Transformations.map(hasMetrics, InverseIndexMapper())

    // Review button wins; the metrics button alone keeps the row's space reserved
    val buttonsVisibility = MediatorLiveData<Int>().apply {
        var shouldShowReviewButton = false
        var shouldShowMetricsButton = false
        // Both sources apply the same rule to the cached pair. Review false with metrics true
        // yields View.INVISIBLE, and both false yields View.GONE.
        addSource(canSubmitReview) { shouldShow ->
            shouldShowReviewButton = shouldShow
            value = if (shouldShowReviewButton) View.VISIBLE else if (shouldShowMetricsButton) View.INVISIBLE else View.GONE
        }
        addSource(hasMetrics) { shouldShow ->
            shouldShowMetricsButton = shouldShow
            value = if (shouldShowReviewButton) View.VISIBLE else if (shouldShowMetricsButton) View.INVISIBLE else View.GONE
        }
    }

    private fun getMetricsForLastVisit(entity: LastVisitItem) {
        // Runs in viewModelScope, so the lookup is cancelled when the ViewModel is cleared.
        // Overlapping calls post in the order they finish.
        viewModelScope.launch {
            val result = SuspendComposeResult.of(
                LastVisitViewModelGetMetricsForLastVisitClosure1x1(this@LastVisitViewModel, entity),
            )
            when (result) {
                is Result2.Success -> {
                    // A null or empty list posts null, the same as a failure.
                    visitMetrics.postValue(result.value?.firstOrNull())
                }

                is Result2.Failure -> {
                    visitMetrics.postValue(null)
                }
            }
        }
    }

    fun setLastVisit(entity: LastVisitItem) {
        // The metrics lookup starts with the new entity even though lastVisit.value may still hold
        // the previous item.
        _lastVisit.postValue(entity)
        getMetricsForLastVisit(entity)
    }

    fun updateLastVisitWithMetrics() {
        // Emits null if no item has been set. Otherwise it copies the item with the loaded
        // viewMetricsId (0 when no metrics are loaded) and the current metricsIndex.
        _updatedVisit.postValue(
            _lastVisit.value?.copy(
                viewMetricsId = visitMetrics.value?.viewMetricsId ?: 0L,
                metricsIndex = metricsIndex.value,
            ),
        )
    }

    fun onReviewClick() {
        // Does nothing until an item has been set.
        val lastVisit = lastVisit.value ?: return

        // An existing ratingId opens the earlier review for editing. Otherwise a new review starts
        // from a booking request built from the visit.
        if (lastVisit.ratingId != null) {
            _reviewAction.postValue(ReviewAction.EditReview(lastVisit.toHomeItem()))
        } else {
            _reviewAction.postValue(ReviewAction.NewReview(lastVisit.toBookingRequest()))
        }
    }

    init {
        viewModelScope.launch {
            // Collects for the ViewModel's lifetime. Any non-success result disables reviews
            // instead of keeping the previous value.
            flowComposeResult(getGymSettings.flow()).collect { result ->
                if (result is Result2.Success) {
                    reviewSettingEnabled.postValue(result.value.reviewsTabEnabled)
                } else {
                    reviewSettingEnabled.postValue(false)
                }
            }
        }
    }
}
