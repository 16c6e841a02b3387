// Stand-in for the maker's library (com.mindbodyonline.videoplayer.di), not available here.
package com.mindbodyonline.videoplayer.di

import androidx.annotation.StringRes
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.util.Util
import com.mindbodyonline.videoplayer.data.api.VideoApi
import com.mindbodyonline.videoplayer.data.repository.VirtualWellnessRepository
import com.mindbodyonline.videoplayer.domain.interactor.GetCurrentVideoPositionMillis
import com.mindbodyonline.videoplayer.domain.interactor.GetPlaybackState
import java.io.File
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.bind
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

private const val VIDEO_CACHE_BYTES = 100L * 1024 * 1024

/**
 * The player, its download cache (the user agent names the app [appNameId]) and what reads the player. The app reads
 * the player's state from its play-event tracking off the main thread, so the player allows that (it logs it).
 */
fun videoPlayerModule(@StringRes appNameId: Int): Module = module {
    single<ExoPlayer> { SimpleExoPlayer.Builder(androidContext()).build().apply { setThrowsWhenUsingWrongThread(false) } }
    single {
        SimpleCache(
            File(androidContext().cacheDir, "videos"),
            LeastRecentlyUsedCacheEvictor(VIDEO_CACHE_BYTES),
            ExoDatabaseProvider(androidContext()),
        )
    }
    factory {
        val userAgent = Util.getUserAgent(androidContext(), androidContext().getString(appNameId))
        CacheDataSource.Factory().setCache(get<SimpleCache>())
            .setUpstreamDataSourceFactory(DefaultDataSourceFactory(androidContext(), userAgent))
    }
    factory { GetCurrentVideoPositionMillis(get()) }
    factory { GetPlaybackState(get()) }
}

/** The video endpoints on the studio's server (setting `studio.server`), called with the client [okHttpClientKey] names. */
fun videoApiModule(okHttpClientKey: Qualifier): Module = module {
    single<VideoApi> {
        Retrofit.Builder()
            .baseUrl((System.getProperty("studio.server").orEmpty().trimEnd('/') + "/video/").toHttpUrl())
            .client(get(okHttpClientKey))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(VideoApi::class.java)
    }
}

/** The video repository; the app provides its VirtualWellnessStudioSelectionService. */
fun videoDomainModule(): Module = module {
    single { VirtualWellnessRepository(get(), get()) } bind wellness.VirtualWellnessRepository::class
}
