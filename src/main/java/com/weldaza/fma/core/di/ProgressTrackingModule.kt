/*
 * Registers client-rank lookups as Koin singletons: the repository implementation, bound to its
 * interface, and the GetClientRanks interactor.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.data.ClientRanksRepositoryImpl
import com.weldaza.fma.feature.profile.domain.interactor.GetClientRanks
import org.koin.dsl.module
import repository.ClientRanksRepository

fun progressTrackingModule() = module {
    single<ClientRanksRepository> { ClientRanksRepositoryImpl(get()) }
    single { GetClientRanks(get()) }
}
