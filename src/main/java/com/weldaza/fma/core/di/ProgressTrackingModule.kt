package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.GetClientRanks
import org.koin.dsl.module

fun progressTrackingModule() = module {
    single { GetClientRanks(get()) }
}
