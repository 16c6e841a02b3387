/*
 * Koin module for the home screen: two view models and three singletons come from definition
 * objects, and PromoRepository is bound to PromoRepositoryImpl.
 */
package com.weldaza.fma.core.di

import app.favorites.PromoRepository
import com.weldaza.fma.core.data.PromoRepositoryImpl
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

fun homeModule() = module {
    viewModel(definition = HomeModuleHomeModuleClosure1x1)
    viewModel(definition = HomeModuleHomeModuleClosure1x2)
    single(definition = HomeModuleHomeModuleClosure1x3)
    single(definition = HomeModuleHomeModuleClosure1x4)
    single(definition = HomeModuleHomeModuleClosure1x5)
    // Registered under the PromoRepository interface, so lookups must ask for that type.
    single<PromoRepository> { PromoRepositoryImpl(get()) }
}
