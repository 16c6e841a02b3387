package com.weldaza.fma.core.data

import app.favorites.FetchSource
import app.favorites.PromoRepository
import app.mapping.toPromoList
import com.weldaza.fma.core.data.remote.service.LocationService
import com.weldaza.fma.model.Promo

/** The promos of a gym's promo group, from the studio's WAP API. */
internal class PromoRepositoryImpl(private val locationService: LocationService) : PromoRepository {
    override suspend fun getPromos(groupId: String, gymId: String, source: FetchSource?): List<Promo> =
        locationService.getPromos(gymId.toInt(), groupId).toPromoList()
}
