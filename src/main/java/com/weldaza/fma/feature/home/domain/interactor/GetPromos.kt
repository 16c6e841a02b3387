/*
 * Fetches the promos of one group for the currently selected gym and returns them sorted by
 * number.
 */
package com.weldaza.fma.feature.home.domain.interactor

import app.favorites.PromoRepository
import app.model.AsyncFunction
import app.sync.GroupIdParam
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymId
import com.weldaza.fma.model.Promo

class GetPromos(
    private val getSelectedGymId: GetSelectedGymId,
    private val promoRepository: PromoRepository,
) : AsyncFunction<GroupIdParam?, List<Promo>> {

    override suspend fun invoke(params: GroupIdParam?): List<Promo> {

        // A null param throws IllegalArgumentException with "Missing param" before any lookup.
        val param = requireNotNull(params) { "Missing param" }

        val groupId = param.groupId

        // The gym id is turned into a string to serve as the site id.
        val siteId = getSelectedGymId.getGymId().toString()

        // A null repository result becomes an empty list.
        return promoRepository.getPromos(groupId, siteId).orEmpty().sortedWith(PromoComparator())
    }
}
