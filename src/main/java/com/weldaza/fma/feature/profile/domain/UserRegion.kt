/*
 * Pairs a country with an optional province to form a region.
 */
package com.weldaza.fma.feature.profile.domain

import app.model.CountryEntity
import app.model.Province2

data class UserRegion(val country: CountryEntity, val province: Province2?) {
    companion object
}
