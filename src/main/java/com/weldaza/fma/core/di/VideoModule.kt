/*
 * Koin module wiring the video feature. get() resolves each constructor argument by type from the
 * same container, so the number of get() calls must match the constructor's parameters. Entries
 * declared as single are built once per container and shared. Entries declared as factory are
 * built anew on every request. viewModel entries are created per ViewModel owner, and a
 * destructured lambda parameter receives the value passed with parametersOf at injection.
 */
package com.weldaza.fma.core.di

import com.mindbodyonline.videoplayer.domain.VirtualWellnessStudioSelectionService
import com.weldaza.fma.core.data.remote.service.VirtualWellnessStudioSelectionServiceImpl
import com.weldaza.fma.feature.video.VideoCategoriesViewModel
import com.weldaza.fma.feature.video.VideoCategoryViewModel
import com.weldaza.fma.feature.video.VideoDetailViewModel
import com.weldaza.fma.feature.video.VideoPlayerViewModel
import com.weldaza.fma.feature.video.domain.GetVideoDetails
import com.weldaza.fma.feature.video.domain.interactor.*
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

fun videoModule() = module {
    // Binds the library interface to the app's implementation, so anyone asking for
    // VirtualWellnessStudioSelectionService gets this one shared instance.
    single<VirtualWellnessStudioSelectionService> { VirtualWellnessStudioSelectionServiceImpl(get(), get()) }
    single { GetNewVideosCollection(get(), get()) }
    single { GetVideoCollectionPagedList(get()) }
    single { GetCategoryInformationAndVideosPagedList(get()) }
    single { ReloadVideoCollection(get()) }
    single { ReloadVideosInCategory(get()) }
    single { GetVideoDetails(get()) }
    single { GetLastKnownVideoState(get()) }
    single { UpdateLastKnownVideoState(get()) }
    single { BuildUriWithNonce() }
    single { CurrentUtcTimeProvider() }
    single { SendVideoEvent(get()) }
    single { IntervalCalculator() }
    // Factories: every get() of these types yields a separate instance, so two consumers never
    // share their state.
    factory { GetVideoPlayerStateFlow(get()) }
    factory { GetVideoPlayerPositionFlow(get(), get(), get()) }
    factory { TrackVideoEvents(get(), get(), get(), get(), get(), get()) }
    viewModel { VideoCategoriesViewModel(get(), get(), get(), get(), get(), get()) }
    viewModel { VideoDetailViewModel(get()) }
    // categoryId must be supplied as the first injection parameter; without it Koin cannot build
    // the view model.
    viewModel { (categoryId: String) -> VideoCategoryViewModel(categoryId, get(), get()) }
    viewModel { (videoId: String) ->
        VideoPlayerViewModel(videoId, get(), get(), get(), get(), get(), get(), get(), get(), get())
    }
}
