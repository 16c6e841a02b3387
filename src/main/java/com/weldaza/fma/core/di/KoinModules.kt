package com.weldaza.fma.core.di

import com.weldaza.reformfittrainingclub.R
import com.mindbodyonline.videoplayer.di.videoApiModule
import com.mindbodyonline.videoplayer.di.videoDomainModule
import com.mindbodyonline.videoplayer.di.videoPlayerModule
import org.koin.core.module.Module
import org.koin.dsl.module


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
}

fun networkingCoreModule(): Module = module {
}
