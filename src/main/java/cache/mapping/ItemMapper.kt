/*
 * Turns cached province rows into Province models, singly or as a list, copying fields unchanged.
 */
package cache.mapping

import app.model.Province
import com.weldaza.fma.core.data.cache.entities.ProvinceEntity

fun ProvinceEntity.toItem(): Province = Province(
    id = id,
    name = name,
    code = code,
    countryCode = countryCode,
    countryId = countryId
)

/**
 * Keeps the input order and size.
 */
fun List<ProvinceEntity>.toItems(): List<Province> = map { it.toItem() }
