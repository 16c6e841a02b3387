package com.weldaza.fma.core.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

fun reviewsModule() = module {
    viewModel(definition = ReviewsModuleReviewsModuleClosure1x1)
    single(definition = ReviewsModuleReviewsModuleClosure1x2)
    single(definition = ReviewsModuleReviewsModuleClosure1x3)
    single(definition = ReviewsModuleReviewsModuleClosure1x4)
    single(definition = ReviewsModuleReviewsModuleClosure1x5)
}
