/*
 * Exposes a category's paged videos and their paging states to the UI. fetchVideos calls the
 * paged-list use case with the category id, a page size of 10, and the postValue methods of the
 * first-page and next-page holders as load-state callbacks. It then collects the resulting flow in
 * viewModelScope, posting each emission to videos as a success and an upstream error as a failure.
 * reload runs the reload use case for the same category in a coroutine.
 */
package com.weldaza.fma.feature.video

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.feature.common.widget.recyclerview.LoadState
import com.weldaza.fma.feature.video.domain.interactor.GetCategoryInformationAndVideosPagedList
import com.weldaza.fma.feature.video.domain.interactor.ReloadVideosInCategory
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import request.VideoPageRequest
import video.VideoCategory
import videocategory.CategoryVideos

internal class VideoCategoryViewModel(
    private val categoryId: String,
    private val getCategoryAndVideos: GetCategoryInformationAndVideosPagedList,
    private val reloadVideosInCategory: ReloadVideosInCategory
) : ViewModel() {

    // Expose the video results as LiveData to the UI so they can't be modified there.
    private val mutableVideos = MutableLiveData<Result2<CategoryVideos>>()
    val videos: LiveData<Result2<CategoryVideos>> = mutableVideos
    private val mutableFirstPage = MutableLiveData<LoadState>()
    /**
     * Both of these keep the inferred MutableLiveData type and receive LoadState values through
     * the callbacks passed in fetchVideos.
     */
    val firstPage = mutableFirstPage
    private val mutableNextPage = MutableLiveData<LoadState>()
    val nextPage = mutableNextPage

    /**
     * [fetchVideos] manages the fetching of additional pages of videos.
     */
    fun fetchVideos() {
        // Each call starts a separate collection, which is cancelled when the ViewModel is
        // cleared. catch comes before onEach, so it handles only errors from upstream, and
        // collection ends after such an error. postValue lets emissions arrive from any thread.
        getCategoryAndVideos(
            VideoPageRequest(categoryId, PAGE_SIZE, mutableFirstPage::postValue, mutableNextPage::postValue, viewModelScope)
        )
            .catch { mutableVideos.postValue(Result2.failure(it)) }
            .onEach { mutableVideos.postValue(Result2.success(it)) }
            .launchIn(viewModelScope)
    }

    fun reload() {
        viewModelScope.launch {
            // The call runs in viewModelScope, so it is cancelled if the ViewModel is cleared
            // before it finishes.
            reloadVideosInCategory(VideoCategory(categoryId, "", null))
        }
    }

    companion object {
        /**
         * The number of videos asked for in each page request.
         */
        private const val PAGE_SIZE = 10
    }

}
