package com.weldaza.fma.core.di

import com.weldaza.reformfittrainingclub.R
import com.weldaza.fma.feature.location.domain.interactor.GetGymInfo
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymId
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.feature.location.domain.interactor.GetSiteForSubscriber
import com.mindbodyonline.videoplayer.di.videoApiModule
import com.mindbodyonline.videoplayer.di.videoDomainModule
import com.mindbodyonline.videoplayer.di.videoPlayerModule
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

val tooltipsPreferencesKey = named("brandedapp.preferences.tooltips")
val linkedPreferencesKey = named("brandedapp.preferences.shared")
val userPreferencesKey = named("brandedapp.preferences.user")
val userStorageKey = named("bma.user.storage")
val anonymousStorageKey = named("bma.anonymous.storage")
val anonymousTokenStorageKey = named("user.anonymous.token.storage")
val ownerIdStorageKey = named("bma.owner_id.storage")
val gymIdStorageKey = named("bma.gym_id.storage")
val gatewayKey = named("brandedapp.gateway")
val userGatewayKey = named("brandedapp.user_gateway")
val identityKey = named("brandedapp.identity")
val connectApiKey = named("brandedapp.connect_api")
val restApiKey = named("brandedapp.rest_api")
val wapApiKey = named("brandedapp.wap_api")
val baseOkHttpClientKey = named("com.mindbodyonline.fma.okhttpclient.base")
val okHttpAnonymousClientKey = named("com.mindbodyonline.fma.okhttpclient.anonymous")
val okHttpAuthenticatedClientKey = named("com.mindbodyonline.fma.okhttpclient.authenticated")
val okHttpNoTokenClientKey = named("com.mindbodyonline.fma.okhttpclient.notoken")
val anonymousTokenParamKey = named("brandedapp.anon.token.param")
val authenticatedTokenParamKey = named("brandedapp.authenticated.token.param")
val fitmetrixApiKey = named("brandedapp.fitmetrix_api")

fun getKoinModules(
    overrideModules: () -> Array<Module>,
): List<Module> = listOf(
    networkingCoreModule(),
    coreModule(),
    splashModule(),
    familyAccountsModule(),
    homeModule(),
    profileModule,
    navigationModule(),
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

fun coreModule(): Module = module {
    single(definition = KoinModulesCoreModuleClosure1x3)
    single(definition = KoinModulesCoreModuleClosure1x10)
    single(definition = KoinModulesCoreModuleClosure1x11)
    single(definition = KoinModulesCoreModuleClosure1x13)
    single(definition = KoinModulesCoreModuleClosure1x17)
    single(gymIdStorageKey, definition = KoinModulesCoreModuleClosure1x18)
    single(ownerIdStorageKey, definition = KoinModulesCoreModuleClosure1x19)
    single(definition = KoinModulesCoreModuleClosure1x28)
    single(definition = KoinModulesCoreModuleClosure1x29)
    single(definition = KoinModulesCoreModuleClosure1x30)
    single(definition = KoinModulesCoreModuleClosure1x31)
    single(definition = KoinModulesCoreModuleClosure1x33)
    single(definition = KoinModulesCoreModuleClosure1x35)
    single { GetGymInfo(repository = get()) }
    single { GetSelectedGymId(gymIdStorage = get(gymIdStorageKey)) }
    single { GetSelectedGymInfo(getSelectedGymId = get(), getGymInfo = get()) }
    single { GetSelectedLocationSubscriberId(getSelectedLocation = get()) }
    single { GetSiteForSubscriber(repository = get(), getOwnerId = get()) }
}

fun networkingCoreModule(): Module = module {
}
