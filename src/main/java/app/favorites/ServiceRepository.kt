/*
 * Declares a Flow of sale items for a purchase history query and a fetch source.
 */
package app.favorites

import app.model.SaleItemEntity
import app.params.FindPurchaseHistoryParam
import kotlinx.coroutines.flow.Flow

interface ServiceRepository {
    fun observeServices(params: FindPurchaseHistoryParam, source: FetchSource?): Flow<List<SaleItemEntity>>
}
