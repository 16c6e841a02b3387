/*
 * Converts a country name to title case for display, word by word, with fixed spellings taken from
 * the nameWords table.
 */
package com.weldaza.fma.feature.authentication.presentation.mapper

import model.CountryEntity
import java.util.Locale

fun CountryEntity.toNameTitleCase(): String {
    val locale = Locale.getDefault()
    return this.name.split(" ").joinToString(" ") { nameString ->
        val lowercaseName = nameString.lowercase(locale)
        // Words listed in the lookup table keep their fixed spelling
        if (CountryEntity.nameWords.containsKey(lowercaseName)) {
            CountryEntity.nameWords[lowercaseName] ?: ""
        } else {
            // An unlisted word is lowercased and then gets a capital first letter, so "SOUTH"
            // becomes "South", both steps using the default locale.
            nameString.lowercase(
                locale
            ).replaceFirstChar { if (it.isLowerCase()) it.titlecase(locale) else it.toString() }
        }
    }
}
