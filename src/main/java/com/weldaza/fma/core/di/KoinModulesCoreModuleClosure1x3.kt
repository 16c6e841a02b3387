/*
 * Koin definition function binding the BookingLinks interface to a new BookingUriBuilder, which
 * needs nothing from the scope.
 */
package com.weldaza.fma.core.di

import app.deeplink.BookingUriBuilder
import links.BookingLinks
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KoinModulesCoreModuleClosure1x3 : (Scope, ParametersHolder) -> BookingLinks {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BookingLinks =
        BookingUriBuilder()
}
