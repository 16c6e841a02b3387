package app.mapping

import app.model.CountryEntity
import com.weldaza.fma.core.data.remote.model.Country

/**
 * Converter for [Country] model
 */
fun Country.toCountry() =
    CountryEntity(
        id = id,
        name = name ?: "",
        code = code ?: "",
        phoneCode = phoneCode
    )

/**
 * Converter for List of [Country] models
 */
fun List<Country>.toCountries() = map { it.toCountry() }
