/*
 * Koin module for performance metrics: a Retrofit service on the fitmetrix base URL feeds
 * PerformanceMetricsRepositoryImpl, bound as MetricsRepository, which backs three interactors and
 * two view models.
 */
package com.weldaza.fma.core.di

import cache.PerformanceMetricsCache
import com.weldaza.fma.feature.performancemetrics.data.PerformanceMetricsRepositoryImpl
import com.weldaza.fma.feature.performancemetrics.domain.interactor.GetAppointmentsWithMetrics
import com.weldaza.fma.feature.performancemetrics.domain.interactor.GetAppointmentsWithMetricsDetails
import com.weldaza.fma.feature.performancemetrics.domain.interactor.GetPerformanceMetrics
import com.weldaza.fma.feature.performancemetrics.presentation.PerformanceMetricsClassesViewModel
import com.weldaza.fma.feature.performancemetrics.presentation.PerformanceMetricsViewModel
import com.weldaza.fma.feature.performancemetrics.presentation.state.PerformanceMetricsScreenArgs
import metrics.MetricsRepository
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import remote.PerformanceMetricsV2Service
import retrofit2.Retrofit

fun performanceMetricsModule() = module {
    // Built as gatewayApi builds its services: a fresh builder from the factory, the fitmetrix URL
    // and the authenticated client.
    single<PerformanceMetricsV2Service> {
        get<Retrofit.Builder>().baseUrl(get<HttpUrl>(fitmetrixApiKey)).client(get<OkHttpClient>(okHttpAuthenticatedClientKey))
            .build().create(PerformanceMetricsV2Service::class.java)
    }
    single { PerformanceMetricsCache() }
    single<MetricsRepository> { PerformanceMetricsRepositoryImpl(get(), get(), get()) }
    single { GetAppointmentsWithMetrics(get()) }
    single { GetAppointmentsWithMetricsDetails(get()) }
    single { GetPerformanceMetrics(get()) }
    viewModel { PerformanceMetricsClassesViewModel(get(), get(), get()) }
    // The screen args come from parametersOf at the call site and are destructured here by
    // position, so requesting this view model without them fails.
    viewModel { (args: PerformanceMetricsScreenArgs) -> PerformanceMetricsViewModel(args, get(), get()) }
}
