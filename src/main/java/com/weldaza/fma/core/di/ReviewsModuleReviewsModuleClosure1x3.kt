/*
 * Creates GetUserRelationToReview for Koin from a single dependency resolved by type; resolution
 * fails if that type has no definition.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.reviews.domain.interactor.GetUserRelationToReview
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ReviewsModuleReviewsModuleClosure1x3 : (Scope, ParametersHolder) -> GetUserRelationToReview {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetUserRelationToReview = GetUserRelationToReview(
        scope.get()
    )
}
