package app.model

import com.weldaza.fma.feature.authentication.presentation.mapper.toNameTitleCase

/**
 * Domain model representing a country
 *
 * @property id Server ID of this country
 * @property name Name of the country specified by the server
 * @property code Country code
 * @property phoneCode Phone code of the country, if known
 */
data class CountryEntity(val id: Int, val name: String, val code: String, val phoneCode: String?) {
    /**
     * String templates and adapters get toNameTitleCase output, not the data class default.
     */
    override fun toString(): String = this.toNameTitleCase()

    /**
     * Keys are all lower case, so a word matches only once lower-cased.
     */
    companion object {
        // Words whose casing is fixed when the country name is title-cased
        val nameWords: Map<String, String> = mapOf(
                "of" to "of",
                "and" to "and",
                "the" to "the",
                "part" to "part",
                "former" to "former",
                "mcdonald" to "McDonald",
                "u.s." to "U.S.",
                "d'ivoire" to "d'Ivoire"
        )
    }
}

/**
 * An alias, not a subtype: both names denote the same class.
 */
typealias LocationCountry = CountryEntity
