/*
 * Feeds the video categories screen. Collecting the selected-location flow loads a new-videos
 * state into a LiveData, and each new state rebuilds the categories paged list. That list's
 * loading progress and errors go to errorState. Nothing is collected until getNewVideos or
 * reloadCategories runs, and both restart a single collection job. A separate combined flow
 * decides whether the location picker is shown.
 */
package com.weldaza.fma.feature.video

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import com.weldaza.fma.feature.common.widget.recyclerview.LoadState
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import com.weldaza.fma.feature.location.domain.interactor.GetLocationInteractor as GetWapGlobalSettings
import com.weldaza.fma.feature.navigation.domain.interactor.GetLocationMode
import com.weldaza.fma.feature.video.domain.interactor.GetNewVideosCollection
import com.weldaza.fma.feature.video.domain.interactor.GetVideoCollectionPagedList
import com.weldaza.fma.feature.video.domain.interactor.ReloadVideoCollection
import app.model.SiteScope
import video.VideoListItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import request.VideoCollectionRequest
import video.VideosState

class VideoCategoriesViewModel(
    private val reloadVideoCollection: ReloadVideoCollection,
    private val newVideosCollection: GetNewVideosCollection,
    private val videoCollectionPagedList: GetVideoCollectionPagedList,
    getWapGlobalSettings: GetWapGlobalSettings,
    getLocationMode: GetLocationMode,
    getSelectedLocation: GetSelectedLocation,
) : ViewModel() {

    private val mutableErrorState = MutableLiveData<LoadState>()
    val errorState: LiveData<LoadState> get() = mutableErrorState

    /**
     * Holds the current collection of newVideosFlow, so a restart can cancel the previous
     * collection first.
     */
    private var collectJob: Job? = null
    private val newVideos = MutableLiveData<VideosState>()
    /**
     * Cold flow: nothing runs until collectNewVideos launches it. Repeated equal locations are
     * dropped, and flatMapLatest cancels the fetch for an old location when a new one arrives.
     */
    private val newVideosFlow: Flow<VideosState> = getSelectedLocation()
        .distinctUntilChanged()
        .flatMapLatest { newVideosCollection() }
        .onEach { newVideos.value = it }

    /**
     * switchMap detaches the previous paged list when a new state arrives, so only the list for
     * the latest VideosState reaches observers. It stays silent until newVideos gets its first
     * value.
     */
    val categoriesPagedList: LiveData<PagedList<VideoListItem>> =
        newVideos.switchMap { categoriesLoadingState ->
            createCategoriesLiveData(categoriesLoadingState)
        }

    /**
     * combine waits for both flows to emit once. For example, NoSite scope with a multi-location
     * mode gives true, while any other scope or a single-location mode gives false.
     */
    val locationPickerVisible: LiveData<Boolean> = getWapGlobalSettings()
        .combine(getLocationMode()) { settings, locationMode ->
            settings.siteScope == SiteScope.NoSite && !locationMode.isSingleLocation
        }
        .asLiveData(viewModelScope.coroutineContext)

    /**
     * Each call restarts collection, so the state is fetched again for the current location. The
     * same LiveData instance is returned every time.
     */
    fun getNewVideos(): LiveData<VideosState> {
        collectNewVideos()
        return newVideos
    }

    private fun collectNewVideos() {
        // Cancelling first keeps one collector writing to newVideos; without it, each call would
        // add another.
        collectJob?.cancel()
        collectJob = newVideosFlow.launchIn(viewModelScope)
    }

    /**
     * Collection restarts only after the suspending reloadVideoCollection call returns.
     */
    fun reloadCategories() {
        viewModelScope.launch {
            reloadVideoCollection()
            collectNewVideos()
        }
    }

    /**
     * For LoggedOut, returns a LiveData backed by an empty flow, which never emits a list.
     * Otherwise, progress callbacks, reported errors and exceptions thrown from the flow all go to
     * errorState through postValue, which accepts calls from any thread.
     */
    private fun createCategoriesLiveData(state: VideosState): LiveData<PagedList<VideoListItem>> {
        return if (state is VideosState.LoggedOut) {
            emptyFlow<PagedList<VideoListItem>>().asLiveData(viewModelScope.coroutineContext)
        } else {
            videoCollectionPagedList(
                VideoCollectionRequest(
                    lifecycleScope = viewModelScope,
                    onLoadingStateChanged = { loadState -> mutableErrorState.postValue(loadState) },
                    onError = { throwable -> mutableErrorState.postValue(LoadState.Error(throwable)) }
                )
            ).catch { throwable ->
                mutableErrorState.postValue(LoadState.Error(throwable))
            }.asLiveData(viewModelScope.coroutineContext)
        }
    }
}
