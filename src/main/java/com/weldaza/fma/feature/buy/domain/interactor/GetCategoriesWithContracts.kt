/*
 * Builds a category query for the currently selected gym and re-emits whatever the plain category
 * loader streams for it. Because the work sits in a cold flow builder, the gym id is read and the
 * query built anew on each collection, not when invoke is called.
 */
package com.weldaza.fma.feature.buy.domain.interactor

import com.weldaza.fma.core.domain.ServiceCategorySortOrderEntity
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import model.AutopayOption
import model.ModelLoader
import app.params.FindServiceCategoriesParam
import app.sync.ForceUpdateParam as RefreshParam

class GetCategoriesWithContracts(
    private val getSelectedGymId: GetSelectedGymId,
    private val getCategories: GetCategories,
) : ModelLoader<RefreshParam, List<AutopayOption>?> {

    override operator fun invoke(param: RefreshParam?): Flow<List<AutopayOption>?> = flow {
        // A missing parameter counts as no forced refresh.
        val forceRefresh = param?.forceUpdate ?: false
        val gymId = getSelectedGymId.getGymId()
        val findServiceCategoriesParam = FindServiceCategoriesParam(
            gymId = gymId,
            forceRefresh = forceRefresh,
            sortOrder = listOf(ServiceCategorySortOrderEntity.NAME to true)
        )
        val flow = getCategories(findServiceCategoriesParam)
        // Each upstream value is forwarded unchanged. This flow completes only when the upstream
        // one does.
        flow.collect {
            emit(it)
        }
    }
}
