/*
 * Finds a province by code and copies a province into its cache entity.
 */
package app.mapping3

import app.model.Province2
import com.weldaza.fma.core.data.cache.entities.ProvinceEntity

/**
 * A null code gives null without scanning; otherwise the first exact match is returned, if there
 * is one.
 */
fun List<Province2>.findByCode(code: String?): Province2? {
    if (code == null) return null
    return firstOrNull { it.code == code }
}

fun Province2.toCacheEntity(): ProvinceEntity =
    ProvinceEntity(
        id = id,
        name = name,
        code = code,
        countryCode = countryCode,
        countryId = countryId
    )
