package com.weldaza.fma.core.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import app.favorites.CheckInRepository
import app.favorites.ClientProfileRepository

fun profileModule() = module {
    single(definition = ProfileModuleProfileModuleClosure1x1)
    single<ClientProfileRepository>(definition = ProfileModuleProfileModuleClosure1x100)
    single<CheckInRepository>(definition = ProfileModuleProfileModuleClosure1x101)
    single(definition = ProfileModuleProfileModuleClosure1x102)
    single(definition = ProfileModuleProfileModuleClosure1x103)
    single(definition = ProfileModuleProfileModuleClosure1x104)
    single(definition = ProfileModuleProfileModuleClosure1x105)
    viewModel(definition = ProfileModuleProfileModuleClosure1x106)
    viewModel(definition = ProfileModuleProfileModuleClosure1x107)
    viewModel(definition = ProfileModuleProfileModuleClosure1x108)
    viewModel(definition = ProfileModuleProfileModuleClosure1x109)
    viewModel(definition = ProfileModuleProfileModuleClosure1x110)
}
