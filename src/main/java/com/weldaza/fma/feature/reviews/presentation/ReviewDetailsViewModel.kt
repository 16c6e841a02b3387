/*
 * Holds the state of a review details screen: the shown rating and the current user's relation to
 * it. Each is kept in a MutableLiveData, and the derived LiveData values below map it into display
 * fields. onRatingChanged sets the rating and, for a signed-in user, fetches the relation. Voting
 * up or down posts the new relation locally and then reloads the rating by its id. Outcomes go out
 * on two SingleLiveEvent streams, one for events and one for failures. Work runs in viewModelScope
 * coroutines, except abuse reports, which launch in GlobalScope.
 */
package com.weldaza.fma.feature.reviews.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.weldaza.fma.core.functional.map
import androidx.lifecycle.viewModelScope
import app.model.RatingEntity
import app.model.ResultState
import com.weldaza.fma.core.domain.UserRelationToReviewEntity
import com.weldaza.fma.core.domain.interactor.ReportReviewAbuse
import com.weldaza.fma.core.functional.Result2 as Result
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.core.functional.SuspendComposeResult
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import com.weldaza.fma.feature.reviews.domain.interactor.GetReview
import com.weldaza.fma.feature.reviews.domain.interactor.GetUserRelationToReview
import com.weldaza.fma.feature.reviews.domain.interactor.ReviewVoteDown
import com.weldaza.fma.feature.reviews.domain.interactor.ReviewVoteUp
import com.weldaza.fma.feature.reviews.presentation.ReviewDetailsEvent.ReportAbuseSuccess
import com.weldaza.fma.feature.reviews.presentation.ReviewDetailsEvent.ReviewDeleted
import com.weldaza.fma.feature.reviews.presentation.ReviewDetailsEvent.ReviewEdit
import com.weldaza.fma.feature.reviews.presentation.ReviewDetailsEvent.ReviewRefreshed
import com.weldaza.fma.feature.reviews.presentation.ReviewDetailsEvent.ReviewRefreshing
import com.weldaza.fma.feature.reviews.presentation.ReviewDetailsFailure.GetReviewRelations as GetReviewRelationsError
import com.weldaza.fma.feature.reviews.presentation.ReviewDetailsFailure.RefreshRating as RefreshRatingError
import com.weldaza.fma.feature.reviews.presentation.ReviewDetailsFailure.ReviewDown as ReviewDownError
import com.weldaza.fma.feature.reviews.presentation.ReviewDetailsFailure.ReviewUp as ReviewUpError
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import params.ReviewParams

class ReviewDetailsViewModel(
    internal val getUserLoginStatus: GetUserLoginStatus,
    internal val reviewVoteUp: ReviewVoteUp,
    internal val reviewVoteDown: ReviewVoteDown,
    internal val getUserRelationToReview: GetUserRelationToReview,
    internal val getReview: GetReview,
    internal val reportReviewAbuse: ReportReviewAbuse
) : ViewModel() {

    /**
     * Every rating-derived LiveData below maps from this value. refreshRating reads its current
     * value to get the review id, so a rating must have been set through onRatingChanged before a
     * vote can reload anything.
     */
    internal val ratingEntity = MutableLiveData<RatingEntity?>()
    /**
     * Set from the fetched relation, or directly to UpVote or DownVote after a successful vote.
     * The author, vote and feedback LiveData below all derive from it.
     */
    internal val relationToReview = MutableLiveData<UserRelationToReviewEntity?>()

    /**
     * onRatingChanged writes the latest rating here in addition to posting it to ratingEntity.
     */
    val cachedResult = CachedResult()

    val trimmedRatingText: LiveData<String> =
        ratingEntity.map(TrimmedRatingText())

    val formattedRatingDate: LiveData<String> =
        ratingEntity.map(FormatRatingDate())

    val ratingStars: LiveData<Int> =
        ratingEntity.map(MapRatingToUiModel())

    val ratingValue: LiveData<Int> =
        ratingEntity.map(RatingFieldSelector())

    val isLoaded: LiveData<Boolean> =
        ratingEntity.map(IsLoadedState())

    val reviewText: LiveData<String> =
        ratingEntity.map(LoadedReviewTextSelector())

    val reviewDateText: LiveData<String> =
        ratingEntity.map(LoadedReviewDateTextSelector())

    /**
     * Only fetchRelationToReview toggles this flag; votes, refreshes and abuse reports leave it
     * unchanged.
     */
    val isLoading = MutableLiveData(false)
    val isNotAuthor: LiveData<Boolean> =
        relationToReview.map(IsNotAuthor())

    val isAuthor: LiveData<Boolean> =
        relationToReview.map(IsAuthor())

    val isUpVote: LiveData<Boolean> =
        relationToReview.map(IsUpVote())

    val isDownVote: LiveData<Boolean> =
        relationToReview.map(IsDownVote())

    val relationFeedbackText: LiveData<Int?> =
        relationToReview.map(RelationFeedbackText())

    /**
     * The mutable event sources stay internal so that observers only see the read-only events and
     * failures views.
     */
    internal val mutableEvents = SingleLiveEvent<ReviewDetailsEvent>()
    val events: LiveData<ReviewDetailsEvent> = mutableEvents

    internal val mutableFailures = SingleLiveEvent<ReviewDetailsFailure>()
    val failures: LiveData<ReviewDetailsFailure> = mutableFailures

    private fun fetchRelationToReview(rating: RatingEntity) {
        viewModelScope.launch {
            isLoading.postValue(true)
            val result =
                SuspendComposeResult.result(
                    ReviewDetailsViewModelFetchRelationToReviewRelationResultClosure1x1(this@ReviewDetailsViewModel, rating)
                )
            when (result) {
                is Result.Success -> {
                    relationToReview.postValue(result.value)
                }
                is Result.Failure -> {
                    // A failed fetch leaves the previous relation value in place and reports the
                    // error instead.
                    mutableFailures.postValue(GetReviewRelationsError(result.error))
                }
            }
            // Reached after either branch, so the loading flag clears on failure as well as on
            // success.
            isLoading.postValue(false)
        }
    }

    fun reviewDown() {
        viewModelScope.launch {
            val result = SuspendComposeResult.result(
                ReviewDetailsViewModelReviewDownReviewResultClosure1x1(this@ReviewDetailsViewModel)
            )
            when (result) {
                is Result.Success -> {
                    // The relation is posted before the refresh, so the vote state shows even if
                    // reloading the rating then fails. The refresh runs in this same coroutine,
                    // after the vote has finished.
                    relationToReview.postValue(UserRelationToReviewEntity.DownVote)
                    refreshRating()
                }
                is Result.Failure -> {
                    mutableFailures.postValue(ReviewDownError(result.error))
                }
            }
        }
    }

    fun reviewUp() {
        viewModelScope.launch {
            val result = SuspendComposeResult.result(
                ReviewDetailsViewModelReviewUpReviewResultClosure1x1(this@ReviewDetailsViewModel)
            )
            when (result) {
                is Result.Success -> {
                    relationToReview.postValue(UserRelationToReviewEntity.UpVote)
                    refreshRating()
                }
                is Result.Failure -> {
                    mutableFailures.postValue(ReviewUpError(result.error))
                }
            }
        }
    }

    internal suspend fun refreshRating() {
        val rating = SuspendComposeResult.result {
            // Both a missing current rating and a null reply from getReview throw
            // IllegalArgumentException inside the block handed to SuspendComposeResult.result.
            getReview(ReviewParams((ratingEntity.value ?: throw IllegalArgumentException()).id))
                ?: throw IllegalArgumentException()
        }

        when (rating) {
            is Result.Failure -> mutableFailures.postValue(RefreshRatingError(rating.error))
            is Result.Success -> {
                // The reloaded rating replaces the shown one, which recomputes every
                // rating-derived field. ReviewRefreshed carries the same value to observers.
                ratingEntity.postValue(rating.value)
                mutableEvents.postValue(ReviewRefreshed(rating.value))
            }
        }
    }

    fun reportAbuse() {
        GlobalScope.launch {
            // Nothing happens when no rating has been shown yet.
            val rating = ratingEntity.value ?: return@launch
            // A signed-out user gets a ReviewRefreshing event and no report is sent.
            if (!getUserLoginStatus.isAuthenticated()) {
                mutableEvents.postValue(ReviewRefreshing)
                return@launch
            }

            val result = reportReviewAbuse((rating))
            // An Empty result posts ReportAbuseSuccess with the reported rating, and an Error
            // result posts ReviewDeleted. A null result posts nothing.
            when (result) {
                is ResultState.Empty -> {
                    mutableEvents.postValue(ReportAbuseSuccess(rating))
                }
                is ResultState.Error -> {
                    mutableEvents.postValue(ReviewDeleted)
                }
                null -> Unit
            }
        }
    }

    fun onRatingChanged(rating: RatingEntity) {
        cachedResult.rating = rating
        // postValue applies later, so ratingEntity.value may still hold the old rating right after
        // this line. That is why the relation fetch below receives the passed rating directly.
        ratingEntity.postValue(rating)

        // Fetch the rating's current user relation.
        if (getUserLoginStatus.isAuthenticated()) fetchRelationToReview(rating)
    }

    fun editReview() {
        // Does nothing when no rating is shown. Otherwise the edit event carries the current
        // rating.
        val rating = ratingEntity.value ?: return
        mutableEvents.postValue(ReviewEdit(rating))
    }
}
