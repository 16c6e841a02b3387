/*
 * Loads one class video for the detail screen and exposes the outcome as LiveData. It publishes a
 * loading flag alongside the result. fetchVideoData collects the flow from GetVideoDetails in
 * viewModelScope. It sets loading to true when collection starts and back to false with each
 * result or failure. postValue lets these updates come from any thread.
 */
package com.weldaza.fma.feature.video

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.feature.video.domain.GetVideoDetails
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import video.ClassDetail

class VideoDetailViewModel(
    private val getVideoDetails: GetVideoDetails
) : ViewModel() {

    private val mutableVideo = MutableLiveData<Result2<ClassDetail>>()
    val video: LiveData<Result2<ClassDetail>> = mutableVideo

    private val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading

    fun fetchVideoData(videoId: String) {
        // Each call starts a new collection in viewModelScope, which is cancelled when the view
        // model is cleared.
        getVideoDetails(videoId)
            .onStart { mutableLoading.postValue(true) }
            .catch { error ->
                mutableLoading.postValue(false)
                mutableVideo.postValue(Result2.Failure(error))
            }
            .onEach {
                mutableLoading.postValue(false)
                // Every emitted ClassDetail replaces the previous result, so a multi-value flow
                // updates the screen each time.
                mutableVideo.postValue(Result2.success(it))
            }
            .launchIn(viewModelScope)
    }
}
