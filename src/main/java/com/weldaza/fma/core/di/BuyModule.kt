/*
 * Koin module for the buying screens: four view models and two singletons come from separate
 * definition objects, and POSViewModel is built inline from two dependencies resolved by type.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.book.presentation.viewmodel.POSViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

fun buyModule() = module {
    viewModel(definition = BuyModuleBuyModuleClosure1x1)
    viewModel(definition = BuyModuleBuyModuleClosure1x2)
    viewModel(definition = BuyModuleBuyModuleClosure1x3)
    viewModel(definition = BuyModuleBuyModuleClosure1x4)
    single(definition = BuyModuleBuyModuleClosure1x5)
    single(definition = BuyModuleBuyModuleClosure1x6)
    viewModel { POSViewModel(get(), get()) }
}
