/*
 * Koin module for start-up: Firebase Remote Config and its fetcher, the owner-id updater,
 * forced-logout reporting, the InitializeApplicationData interactor with nineteen dependencies,
 * and SplashViewModel, which uses it alongside gym and owner lookups.
 */
package com.weldaza.fma.core.di

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.weldaza.fma.core.domain.interactor.ReportForcedLogoutEvents
import com.weldaza.fma.feature.splash.SplashViewModel
import com.weldaza.fma.feature.splash.domain.interactor.InitializeApplicationData
import com.weldaza.fma.feature.splash.domain.interactor.OwnerIdUpdater
import com.weldaza.fma.feature.splash.domain.interactor.RemoteConfigFetcher
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

fun splashModule(): Module = module {
    // Wrapping the default FirebaseRemoteConfig instance in single lets RemoteConfigFetcher
    // receive it by injection.
    single { FirebaseRemoteConfig.getInstance() }
    single { RemoteConfigFetcher(firebaseRemoteConfig = get()) }
    // Owner-id storage is qualified, so it must be fetched with ownerIdStorageKey, the key
    // coreModule registers it under.
    single { OwnerIdUpdater(ownerIdStorage = get(ownerIdStorageKey)) }
    single { ReportForcedLogoutEvents(userLogoutReportingService = get(), dispatcherProvider = get()) }
    // Only gymIdStorage needs a qualifier; the other eighteen arguments resolve by type.
    single {
        InitializeApplicationData(
            checkUserApi = get(),
            getUserLoginStatus = get(),
            getAnonymousToken = get(),
            refreshAccessToken = get(),
            getPrimaryConnectUserProfile = get(),
            getPrimaryUserIdentityInfo = get(),
            logoutUser = get(),
            getWapLocations = get(),
            gymIdStorage = get(gymIdStorageKey),
            getGymInfo = get(),
            getSelectedSubscriberClientId = get(),
            getMasterLocationId = get(),
            getLegacyLocations = get(),
            getSiteSettings = get(),
            credentialsManager = get(),
            storeLegacyInfo = get(),
            updateRemoteConfig = get(),
            getRelatedUserIdentityInfo = get(),
            userLogoutReportingService = get(),
        )
    }
    // Built per view-model owner; it reads the owner through both OwnerIdUpdater and a separate
    // getOwnerId dependency.
    viewModel {
        SplashViewModel(
            initializeApplicationData = get(),
            getGymSettings = get(),
            getPrimaryUserIdentityInfo = get(),
            getSelectedGymId = get(),
            ownerIdUpdater = get(),
            getOwnerId = get(),
            bookingLinks = get(),
        )
    }
}
