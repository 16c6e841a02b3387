/*
 * Declares a Flow of tabs for a subscriber tabs query and a fetch source.
 */
package app.favorites

import app.model.Tab
import app.params.FindSubscriberTabsParam
import kotlinx.coroutines.flow.Flow

interface ProductRepository {
    fun observeProducts(param: FindSubscriberTabsParam, source: FetchSource?): Flow<List<Tab>>
}
