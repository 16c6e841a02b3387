/*
 * Declares the Koin module that wires the booking feature: singletons for repositories,
 * interactors, remote service clients and a calendar service, plus ViewModel factories. Most
 * definitions delegate to closure objects that implement Function2<Scope, ParametersHolder, T>,
 * and the last six are inline lambdas. Koin builds each instance lazily on first request and
 * resolves constructor arguments by type from the same scope. So the order of declarations in this
 * block does not matter, but every requested type needs a definition in the loaded modules, or
 * resolution throws.
 */
package com.weldaza.fma.core.di

import api.ClassRemoteApi
import app.favorites.VisitRepository
import calendar.CalendarService
import com.mindbodyonline.pickaspot.domain.usecase.ConfirmReservation
import com.mindbodyonline.pickaspot.domain.usecase.IsPickASpotClass
import com.weldaza.fma.core.data.UserVisitsRepositoryImpl
import com.weldaza.fma.core.data.remote.service.ClassServiceImpl
import com.weldaza.fma.core.feature.auth.data.cache.service.TokenCacheService
import dataservice.MbDataService
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import remote.service.ClassBookingService
import org.koin.dsl.module

/**
 * This is a getter, not a stored value, so each read of bookModule builds a fresh Module with new
 * definition objects.
 */
val bookModule get() = module {
    single(definition = BookModuleBookModuleClosure1x1)

    single(definition = BookModuleBookModuleClosure1x2)

    single(definition = BookModuleBookModuleClosure1x10)

    single(definition = BookModuleBookModuleClosure1x11)

    single(definition = BookModuleBookModuleClosure1x12)

    single(definition = BookModuleBookModuleClosure1x13)

    single(definition = BookModuleBookModuleClosure1x14)

    single(definition = BookModuleBookModuleClosure1x15)

    single(definition = BookModuleBookModuleClosure1x16)

    single(definition = BookModuleBookModuleClosure1x17)

    single(definition = BookModuleBookModuleClosure1x19)

    single(definition = BookModuleBookModuleClosure1x20)

    single(definition = BookModuleBookModuleClosure1x21)

    single(definition = BookModuleBookModuleClosure1x22)

    single(definition = BookModuleBookModuleClosure1x23)

    // ViewModel definitions are created per owner through Koin's ViewModel integration rather than
    // held as app-wide singletons.
    viewModel(definition = BookModuleBookModuleClosure1x24)

    viewModel(definition = BookModuleBookModuleClosure1x25)

    viewModel(definition = BookModuleBookModuleClosure1x26)

    viewModel(definition = BookModuleBookModuleClosure1x27)

    viewModel(definition = BookModuleBookModuleClosure1x28)

    single(definition = BookModuleBookModuleClosure1x29)

    single(definition = BookModuleBookModuleClosure1x30)

    single(definition = BookModuleBookModuleClosure1x31)

    single(definition = BookModuleBookModuleClosure1x32)

    single(definition = BookModuleBookModuleClosure1x33)

    single(definition = BookModuleBookModuleClosure1x34)

    single(definition = BookModuleBookModuleClosure1x35)

    single(definition = BookModuleBookModuleClosure1x36)

    // Takes the request queue from the resolved MbDataService and the user storage entry qualified
    // by userStorageKey.
    single { ClassRemoteApi(get<MbDataService>().requestQueue, getEndpointUrl(get()), get(userStorageKey)) }

    single<ClassBookingService> { ClassServiceImpl(get(), get(), get(), get(), get()) }

    single { CalendarService(androidContext()) }

    single<VisitRepository> { UserVisitsRepositoryImpl(get(), get()) }

    single { IsPickASpotClass() }

    single { ConfirmReservation(androidContext()) }
}
