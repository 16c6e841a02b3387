/*
 * Declares a suspending promo lookup by group and gym whose list result may itself be null.
 */
package app.favorites

import com.weldaza.fma.model.Promo

interface PromoRepository {
    suspend fun getPromos(groupId: String, gymId: String, source: FetchSource? = null): List<Promo>?
}
