/*
 * Creates ReviewVoteUp for Koin from one dependency resolved by type from the scope; the
 * parameters are ignored.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.reviews.domain.interactor.ReviewVoteUp
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ReviewsModuleReviewsModuleClosure1x4 : (Scope, ParametersHolder) -> ReviewVoteUp {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ReviewVoteUp = ReviewVoteUp(
        scope.get()
    )
}
