/*
 * Koin definition building the ReviewVoteDown interactor from one dependency resolved by type from
 * the current scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.reviews.domain.interactor.ReviewVoteDown
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ReviewsModuleReviewsModuleClosure1x5 : (Scope, ParametersHolder) -> ReviewVoteDown {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ReviewVoteDown = ReviewVoteDown(
        scope.get()
    )
}
