/*
 * Turns cached country rows into LocationCountry models, singly or as a list, copying each field
 * unchanged.
 */
package cache.mapping

import app.model.LocationCountry
import com.weldaza.fma.core.data.cache.entities.CountryEntity

fun CountryEntity.toLocation(): LocationCountry = LocationCountry(
    id = id,
    name = name,
    code = code,
    phoneCode = phoneCode
)

/**
 * Keeps the input order; an empty list gives an empty list.
 */
fun List<CountryEntity>.toLocations(): List<LocationCountry> = map { it.toLocation() }
