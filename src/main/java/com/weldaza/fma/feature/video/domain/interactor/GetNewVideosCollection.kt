/*
 * Turns the user's login status into a stream of video-collection states. Logged-out users get
 * LoggedOut, and logged-in users trigger a fetch that emits Loading, then Empty, Loaded or an
 * error state. flatMapLatest cancels any fetch still running when the login status changes, so
 * logging out mid-load switches straight to LoggedOut. Fetch errors become states instead of
 * ending the stream.
 */
package com.weldaza.fma.feature.video.domain.interactor

import androidx.compose.runtime.internal.StabilityInferred
import com.weldaza.fma.feature.profile.domain.LoginStatus
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import com.weldaza.fma.feature.video.domain.interactor.error.VideoPaywallError
import app.model.FlowUseCase
import com.mindbodyonline.videoplayer.domain.FetchConfig.Options
import com.mindbodyonline.videoplayer.data.repository.VirtualWellnessRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import com.mindbodyonline.videoplayer.domain.VideoRequestParams
import retrofit2.HttpException
import video.VideosState

@StabilityInferred(parameters = 0)
class GetNewVideosCollection constructor(
    private val getUserLoginStatus: GetUserLoginStatus,
    private val virtualWellnessRepository: VirtualWellnessRepository
) : FlowUseCase<Unit, VideosState> {
    override fun invoke(
        param: Unit?
    ): Flow<VideosState> {
        // The param argument is ignored, so callers may pass null.
        return getUserLoginStatus.observeLoginStatus()
            .flatMapLatest {
                when (it) {
                    LoginStatus.AUTHENTICATED -> fetchVideos()
                    LoginStatus.UNAUTHENTICATED -> flowOf(VideosState.LoggedOut)
                }
            }
    }

    /**
     * onStart emits Loading before the request begins, so each switch to AUTHENTICATED shows
     * Loading first.
     */
    private fun fetchVideos(): Flow<VideosState> {
        return videoRequestParams()
            .flatMapLatest {
                // The params may be null and are passed on unchanged.
                virtualWellnessRepository.getClassDetails(it, Options())
            }
            .map { (classes, _) ->
                if (classes.isEmpty()) {
                    VideosState.Empty
                } else {
                    VideosState.Loaded(classes)
                }
            }
            .catch {
                // A 403 response means the videos are behind a paywall
                if (it is HttpException && it.code() == 403) {
                    emit(VideosState.ErrorResult(VideoPaywallError(it)))
                } else {
                    // Any other failure becomes Failure, including errors that are not HTTP
                    // errors, and the fetch stream then completes.
                    emit(VideosState.Failure(it))
                }
            }
            .onStart { emit(VideosState.Loading) }
    }

    /**
     * Running the call inside flow defers it until collection, so it only runs once the user is
     * authenticated.
     */
    private fun videoRequestParams(): Flow<VideoRequestParams?> = flow {
        emit(
            virtualWellnessRepository.getVideoRequestParams(
                classLimit = 5,
            )
        )
    }

    companion object
}
