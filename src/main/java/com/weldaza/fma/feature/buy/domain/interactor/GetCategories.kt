/*
 * Streams service categories for the given query parameters from the group package repository,
 * requesting a live fetch only when the parameters ask for a forced refresh.
 */
package com.weldaza.fma.feature.buy.domain.interactor

import app.favorites.FetchSource
import app.favorites.GroupPackageRepository
import kotlinx.coroutines.flow.Flow
import model.AutopayOption
import model.ModelLoader
import app.params.FindServiceCategoriesParam

class GetCategories(
    private val pointOfSaleRepository: GroupPackageRepository
) : ModelLoader<FindServiceCategoriesParam, List<AutopayOption>?> {
    override fun invoke(param: FindServiceCategoriesParam?): Flow<List<AutopayOption>?> {
        // A null parameter throws IllegalArgumentException. With forceRefresh false, null is
        // passed as the fetch source instead of FetchSource.LiveSource.
        return param?.let { p -> pointOfSaleRepository.observeGroupPackages(p, if (p.forceRefresh) FetchSource.LiveSource else null) }
            ?: throw IllegalArgumentException()
    }
}
