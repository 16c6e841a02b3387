/*
 * Finds countries by locale or code and maps a country to its cache entity.
 */
package app.mapping3

import app.model.CountryEntity
import com.weldaza.fma.core.data.cache.entities.CountryCacheEntity
import java.util.Locale

/**
 * Falls back to the list's first entry when no code matches; an empty list makes first() throw.
 */
fun List<CountryEntity>.findByLocale(locale: Locale): CountryEntity {
    return findByCountryCode(locale.country) ?: first()
}

fun List<CountryEntity>.findByCountryCode(code: String?): CountryEntity? {
    return code?.let { countryCode ->
        find { it.code == countryCode }
    }
}

fun CountryEntity.toEntity() = CountryCacheEntity(id, name, code, phoneCode)
