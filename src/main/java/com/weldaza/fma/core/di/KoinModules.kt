/*
 * Assembles the list of Koin modules the app starts with: networking and core bindings first, then
 * the feature, video and tracking modules, and finally any modules the caller supplies.
 */
package com.weldaza.fma.core.di

import com.weldaza.reformfittrainingclub.R
import com.mindbodyonline.videoplayer.di.videoApiModule
import com.mindbodyonline.videoplayer.di.videoDomainModule
import com.mindbodyonline.videoplayer.di.videoPlayerModule
import org.koin.core.module.Module


/**
 * overrideModules is called once per call and its array is spread at the end, so those modules
 * load after every built-in one and can replace their bindings.
 */
fun getKoinModules(
    overrideModules: () -> Array<Module>,
): List<Module> = listOf(
    networkingCoreModule(),
    coreModule(),
    splashModule(),
    familyAccountsModule(),
    homeModule(),
    profileModule(),
    navigationModule,
    reviewsModule(),
    staffModule(),
    bookModule,
    buyModule(),
    videoPlayerModule(appNameId = R.string.app_name),
    videoApiModule(okHttpAuthenticatedClientKey),
    videoDomainModule(),
    videoModule(),
    authenticationModule(),
    progressTrackingModule(),
    performanceMetricsModule(),
    messengerAiModule(),
    *overrideModules(),
)
