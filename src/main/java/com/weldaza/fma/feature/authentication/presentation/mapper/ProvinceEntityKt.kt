/*
 * Title-cases a province name word by word in the default locale, so "NEW BRUNSWICK" becomes "New
 * Brunswick"; no fixed-spelling table applies.
 */
package com.weldaza.fma.feature.authentication.presentation.mapper

import com.weldaza.fma.feature.authentication.presentation.mapper.ProvinceEntity
import java.util.Locale

fun ProvinceEntity.toNameTitleCase(): String {
    val locale = Locale.getDefault()
    return this.name.split(" ").joinToString(" ") { nameString ->
        nameString.lowercase(locale).replaceFirstChar { if (it.isLowerCase()) it.titlecase(locale) else it.toString() }
    }
}
