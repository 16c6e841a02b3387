/*
 * Koin definition building a ReviewDetailsViewModel from six dependencies, each resolved from the
 * current scope by its constructor parameter's type.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.reviews.presentation.ReviewDetailsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ReviewsModuleReviewsModuleClosure1x1 : (Scope, ParametersHolder) -> ReviewDetailsViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ReviewDetailsViewModel = ReviewDetailsViewModel(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )
}
