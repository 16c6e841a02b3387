/*
 * Loads the selected gym's info and returns its promo groups sorted ascending by sortOrder through
 * PromoGroupComparator.
 */
package com.weldaza.fma.feature.home.domain.interactor

import app.model.AsyncFunction
import com.weldaza.fma.core.domain.WapPromoGroupEntity
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo

class GetPromoGroups(
    private val getSelectedGymInfo: GetSelectedGymInfo,
) : AsyncFunction<Unit, List<WapPromoGroupEntity>> {

    override suspend fun invoke(params: Unit?): List<WapPromoGroupEntity> {
        val gymInfo = getSelectedGymInfo.loadGymInfo()
        // sortedWith is stable, so groups with equal sortOrder keep their original relative order.
        return gymInfo.promos.sortedWith(PromoGroupComparator())
    }
}
