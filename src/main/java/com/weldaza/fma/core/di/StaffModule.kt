/*
 * Koin module for staff: one view model and one singleton, both from definition objects.
 */
package com.weldaza.fma.core.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

fun staffModule() = module {
    viewModel(definition = StaffModuleStaffModuleClosure1x1)
    single(definition = StaffModuleStaffModuleClosure1x2)
}
