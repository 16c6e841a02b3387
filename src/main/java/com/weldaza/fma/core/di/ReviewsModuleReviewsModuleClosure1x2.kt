/*
 * Koin definition building the GetReview interactor from one dependency resolved by type from the
 * current scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.reviews.domain.interactor.GetReview
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ReviewsModuleReviewsModuleClosure1x2 : (Scope, ParametersHolder) -> GetReview {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetReview = GetReview(
        scope.get()
    )
}
