/*
 * Registers the navigation feature's dependencies with Koin. Each single line hands Koin a
 * definition object that builds one instance, which is then shared. Each viewModel line builds a
 * ViewModel for each owner. Koin resolves constructor dependencies only when an instance is first
 * requested, so the order of these lines does not decide the order in which instances are built.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.views.fragments.dialogs.viewmodels.QuickPickerViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Because this is a getter, each read creates a new Module object, though it holds the same
 * definitions every time.
 */
val navigationModule: Module
    get() = module {
        single(definition = NavigationModuleNavigationModuleClosure1x1)
        single(definition = NavigationModuleNavigationModuleClosure1x2)
        single(definition = NavigationModuleNavigationModuleClosure1x10)
        single(definition = NavigationModuleNavigationModuleClosure1x11)
        single(definition = NavigationModuleNavigationModuleClosure1x12)
        single(definition = NavigationModuleNavigationModuleClosure1x13)
        // Tab Items
        single(definition = NavigationModuleNavigationModuleClosure1x14)
        single(definition = NavigationModuleNavigationModuleClosure1x15)
        single(definition = NavigationModuleNavigationModuleClosure1x16)
        single(definition = NavigationModuleNavigationModuleClosure1x17)
        single(definition = NavigationModuleNavigationModuleClosure1x18)
        single(definition = NavigationModuleNavigationModuleClosure1x19)
        viewModel(definition = NavigationModuleNavigationModuleClosure1x21)
        single(definition = NavigationModuleNavigationModuleClosure1x3)
        single(definition = NavigationModuleNavigationModuleClosure1x4)
        single(definition = NavigationModuleNavigationModuleClosure1x5)
        single(definition = NavigationModuleNavigationModuleClosure1x6)
        single(definition = NavigationModuleNavigationModuleClosure1x7)
        single(definition = NavigationModuleNavigationModuleClosure1x8)
        single(definition = NavigationModuleNavigationModuleClosure1x9)
        viewModel(definition = NavigationModuleNavigationModuleClosure1x22)
        viewModel(definition = NavigationModuleNavigationModuleClosure1x23)
        viewModel(definition = NavigationModuleNavigationModuleClosure1x24)
        // The named arguments are matched by parameter name, and each get() takes its type from
        // that parameter, so renaming or retyping a constructor parameter changes what this line
        // resolves.
        viewModel { QuickPickerViewModel(getQuickPickerLocations = get(), updateLocationFavoriteStatus = get(), selectGym = get()) }
    }
