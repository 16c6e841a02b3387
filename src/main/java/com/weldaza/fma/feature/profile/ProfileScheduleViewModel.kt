/*
 * Shows a user's scheduled visits to the UI through LiveData. fetchVisits collects a visits flow
 * and keeps the isLoading flag in step with it. For past class visits it looks up metrics one site
 * at a time, writes them into the matching class details and then posts the list. Because the list
 * posted to visits is the same instance those metrics are written into, observers see the updated
 * entities. Cancelling a visit and handling a livestream link report their results separately,
 * with loading sent back through callbacks the caller supplies.
 */
package com.weldaza.fma.feature.profile

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.core.functional.SuspendComposeResult
import com.weldaza.fma.core.functional.composeResult
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedUserBusinessLink
import com.weldaza.fma.feature.performancemetrics.domain.interactor.GetAppointmentsWithMetrics
import com.weldaza.fma.feature.profile.domain.VisitEntityDirection
import com.weldaza.fma.feature.profile.domain.interactor.CancelVisitUseCase
import com.weldaza.fma.feature.profile.domain.interactor.GetProfileScheduleVisits
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import com.weldaza.fma.feature.profile.presentation.JoinLivestreamState
import com.weldaza.fma.feature.profile.presentation.VisitDirectionState
import com.weldaza.fma.feature.video.domain.interactor.BuildUriWithNonce
import com.mindbodyonline.connect.utils.Endpoint
import network.NetworkConfig as EnvironmentConfig
import links.BookingLinks
import metrics.VisitMetricsEntity
import app.model.NumericValue
import app.model.VisitDetails
import model.VisitEntity
import analytics2.UserSession
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class ProfileScheduleViewModel(
    private val getUserLoginStatus: GetUserLoginStatus,
    private val getProfileScheduleVisits: GetProfileScheduleVisits,
    private val cancelVisit: CancelVisitUseCase,
    private val deepLinkRepository: BookingLinks,
    internal val buildUriWithNonce: BuildUriWithNonce,
    internal val getAppointmentsWithMetrics: GetAppointmentsWithMetrics,
    internal val getSelectedUserBusinessLink: GetSelectedUserBusinessLink
) : ViewModel() {

    /**
     * Set true when the visits flow starts and false when it emits, fails or completes;
     * onCompletion clears it even when a newer fetch cancels the job.
     */
    private val mutableIsLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = mutableIsLoading

    /**
     * Holds the running collection so the next fetchVisits call can cancel it first, leaving only
     * one visits flow being collected.
     */
    private var visitsJob: Job? = null
    private val mutableVisits = MutableLiveData<Result2<List<VisitDirectionState>>>()
    val visits: LiveData<Result2<List<VisitDirectionState>>> = mutableVisits

    /**
     * Posted from processLivestreamUrl and exposed read-only as livestreamEvent.
     */
    internal val mutableLivestreamEvent = SingleLiveEvent<JoinLivestreamState>()
    val livestreamEvent: LiveData<JoinLivestreamState> = mutableLivestreamEvent

    /**
     * Each call returns a new LiveData; the caller's loadingEvent turns on when the cancel flow
     * starts and off on each result composeResult emits, so the caller drives its own spinner
     * rather than isLoading.
     */
    fun cancel(
        visitEntity: VisitEntity,
        loadingEvent: (Boolean) -> Unit
    ): LiveData<Result2<Boolean>> = cancelVisit.invoke(visitEntity)
        .onStart { loadingEvent(true) }
        .composeResult()
        .onEach { loadingEvent(false) }
        .asLiveData()

    fun buildVisitUri(item: VisitEntity): Uri {
        // The details subtype picks the link: class visits use the class instance id and the
        // current UserSession user, appointments use the site visit id, and both pass the site id
        // as a string.
        return when (val details = item.details) {
            is VisitDetails.ClassVisitDetails -> deepLinkRepository.getClassUri(
                details.classDetails.classInstanceId,
                item.location.siteId.toString(),
                UserSession.user
            )
            is VisitDetails.AppointmentVisitDetails -> deepLinkRepository.getAppointmentUri(
                item.siteVisitId,
                item.location.siteId.toString()
            )
        }
    }

    fun processLivestreamUrl(
        item: VisitEntity,
        livestreamUrl: String?,
        loadingEvent: ((Boolean) -> Unit)?
    ) {
        // Order matters: a null or blank URL is dismissed first, then an ended visit is reported
        // closed even if it has a URL, and only a visit starting soon launches work; any other
        // visit is dismissed.
        when {
            livestreamUrl.isNullOrBlank() -> mutableLivestreamEvent.postValue(JoinLivestreamState.Dismissed)
            item.hasEnded() -> mutableLivestreamEvent.postValue(JoinLivestreamState.Closed)
            item.isStartingSoon() -> {
                // The block receives the caller's loading callback, this view model and the URL,
                // and runs in viewModelScope so it is cancelled with the view model.
                viewModelScope.launch(
                    block = ProfileScheduleViewModelProcessLivestreamUrlClosure(loadingEvent, this, livestreamUrl)
                )
            }
            else -> mutableLivestreamEvent.postValue(JoinLivestreamState.Dismissed)
        }
    }

    fun fetchVisits() {
        // Outside the DEVELOPMENT endpoint and for an authenticated user only; otherwise nothing
        // runs and visits keeps its last value.
        if (EnvironmentConfig.getEndpoint() != Endpoint.DEVELOPMENT && getUserLoginStatus.isAuthenticated()) {
            // Cancelling the old job runs its onCompletion, which posts false, before the new
            // job's onStart posts true.
            visitsJob?.cancel()
            visitsJob = getProfileScheduleVisits
                .invoke()
                .onStart {
                    mutableIsLoading.postValue(true)
                }
                .catch {
                    mutableIsLoading.postValue(false)
                    mutableVisits.postValue(Result2.failure(it))
                }
                .onEach { list ->
                    mutableIsLoading.postValue(false)
                    // For example, two past class visits at site 5 and one at site 7 give a map
                    // with two entries, so two metric lookups run.
                    val visitSiteParams = groupPreviousVisits(list)

                    // With no past class visits there is nothing to look up, so the list is posted
                    // unchanged.
                    if (visitSiteParams.isEmpty()) {
                        mutableVisits.postValue(Result2.success(list))
                        return@onEach
                    }

                    // One lookup per site; a successful result is merged into the matching visits
                    for ((siteId, params) in visitSiteParams) {
                        val result = SuspendComposeResult.compose(
                            ProfileScheduleViewModelFetchVisitsClosure3x1x1(this@ProfileScheduleViewModel, siteId, params)
                        )
                        if (result is Result2.Success) {
                            // A null data list is treated as no metrics.
                            applyAppointmentMetrics(list, result.data ?: emptyList())
                        } else {
                            mutableVisits.postValue(Result2.success(list))
                        }
                    }

                    mutableVisits.postValue(Result2.success(list))
                    mutableVisits.postValue(Result2.success(list))
                }
                .onCompletion {
                    mutableIsLoading.postValue(false)
                }
                .launchIn(viewModelScope)
        }
    }

    private fun applyAppointmentMetrics(
        visits: List<VisitDirectionState>,
        appointments: List<VisitMetricsEntity>
    ) {
        // Each metrics entry goes to the first past Available class visit whose instance id, as a
        // string, equals its classInstanceId; entries with no match are dropped, and a later entry
        // with the same id overwrites an earlier one.
        appointments.forEach { metrics ->
            val visit = visits.filterIsInstance<VisitDirectionState.Available>()
                .firstOrNull { 
                    it.direction == VisitEntityDirection.PREVIOUS &&
                    it.entity.details is VisitDetails.ClassVisitDetails &&
                    (it.entity.details as VisitDetails.ClassVisitDetails).classDetails.classInstanceId.toString() == metrics.classInstanceId 
                }
            // The safe cast and safe calls turn a missing match into a no-op.
            val classDetails = (visit?.entity?.details as? VisitDetails.ClassVisitDetails)
            classDetails?.classDetails?.visitMetricsEntity = metrics
        }
    }

    /**
     * Only Available, PREVIOUS class visits are kept, keyed by NumericValue built from each
     * siteId, so visits at one site share one list of VisitSiteParam.
     */
    private fun groupPreviousVisits(list: List<VisitDirectionState>): Map<NumericValue, List<VisitSiteParam>> {
        return list.filterIsInstance<VisitDirectionState.Available>()
            .filter { 
                it.direction == VisitEntityDirection.PREVIOUS &&
                it.entity.details is VisitDetails.ClassVisitDetails 
            }
            .map {
                val classDetails = (it.entity.details as VisitDetails.ClassVisitDetails).classDetails
                VisitSiteParam(it.entity.location.siteId, classDetails.classInstanceId)
            }
            .groupBy { NumericValue.from(it.siteId) }
    }
}
