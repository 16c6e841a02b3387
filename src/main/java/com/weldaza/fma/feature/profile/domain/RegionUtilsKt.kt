package com.weldaza.fma.feature.profile.domain

import app.model.CountryEntity
import app.model.Province2

/**
 * A null receiver returns false, because a null code never equals "00".
 */
fun Province2?.isNoneProvince(): Boolean {
    return this?.code == "00"
}

// Placeholder province for a country; "00" is the code checked by isNoneProvince.
fun createNoneProvince(country: CountryEntity): Province2 {
    // The id is the negated country id, so country 7 gives -7.
    return Province2(-country.id, "None", "00", country.code, country.id)
}
