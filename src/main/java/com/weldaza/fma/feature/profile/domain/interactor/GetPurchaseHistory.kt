/*
 * Streams sale items purchased in the last 90 days for the selected identity user and the selected
 * location subscriber. The two selections are combined into a pair. flatMapLatest then switches to
 * a new repository observation whenever either selection changes, cancelling the previous one. A
 * null identity user yields a single empty list instead of a query.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.core.domain.PurchaseHistorySortOrderEntity
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import app.model.FlowUseCase
import app.model.SaleItemEntity
import app.params.FindPurchaseHistoryParam
import app.favorites.FetchSource
import app.favorites.ServiceRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import java.util.Date
import java.util.concurrent.TimeUnit

class GetPurchaseHistory(
    private val selectedIdentityUserId: GetSelectedIdentityUserId,
    private val selectedLocationSubscriberId: GetSelectedLocationSubscriberId,
    private val purchaseHistoryRepository: ServiceRepository
) : FlowUseCase<Boolean, List<SaleItemEntity>> {

    override operator fun invoke(param: Boolean?): Flow<List<SaleItemEntity>> {
        // The window start is fixed when invoke is called. The end Date() is taken anew each time
        // a selection change starts a new query.
        val start = Date().time - TimeUnit.DAYS.toMillis(90)
        val sortOrder =
            listOf(PurchaseHistorySortOrderEntity.SALE_DATE to false)
        // Only true forces a live fetch; false and null both pass null as the source.
        val shouldForceUpdate = param == true
        return selectedLocationSubscriberId()
            .combine(selectedIdentityUserId.asFlow()) { subscriberId, identityUserId ->
                subscriberId to identityUserId
            }.flatMapLatest { (subscriberId, identityUserId) ->
                if (identityUserId != null) {
                    purchaseHistoryRepository.observeServices(
                        FindPurchaseHistoryParam(
                            identityUserId,
                            subscriberId.value,
                            Date(start),
                            Date(),
                            1,
                            10,
                            sortOrder
                        ),
                        if (shouldForceUpdate) FetchSource.LiveSource else null
                    )
                } else {
                    flowOf(listOf())
                }
            }
    }
}
