/*
 * Koin module for reviews: a details view model and four interactors come from definition objects,
 * and the two repositories plus the abuse-report interactors are built inline.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.AbuseReportRepositoryImpl
import com.weldaza.fma.core.data.ReviewRepositoryImpl
import com.weldaza.fma.core.domain.interactor.GetBlockedReviewIds
import com.weldaza.fma.core.domain.interactor.ReportReviewAbuse
import app.favorites.ReviewRepository as AbuseReportRepository
import remote.service.ReviewRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

fun reviewsModule() = module {
    viewModel(definition = ReviewsModuleReviewsModuleClosure1x1)
    single(definition = ReviewsModuleReviewsModuleClosure1x2)
    single(definition = ReviewsModuleReviewsModuleClosure1x3)
    single(definition = ReviewsModuleReviewsModuleClosure1x4)
    single(definition = ReviewsModuleReviewsModuleClosure1x5)
    single<ReviewRepository> { ReviewRepositoryImpl(get()) }
    // AbuseReportRepository aliases app.favorites.ReviewRepository, a different type from the
    // remote.service.ReviewRepository above; networkingCoreModule also defines it, passing
    // androidContext() where this resolves by type.
    single<AbuseReportRepository> { AbuseReportRepositoryImpl(get(), get(), get()) }
    single { ReportReviewAbuse(get(), get(), get(), get()) }
    single { GetBlockedReviewIds(get(), get()) }
}
