/*
 * Holds a province with its country code and id, and shows it as text through toNameTitleCase.
 */
package app.model

import com.weldaza.fma.feature.authentication.presentation.mapper.toNameTitleCase

data class Province2(
    val id: Int,
    val name: String,
    val code: String,
    val countryCode: String,
    val countryId: Int
) {
    override fun toString() = this.toNameTitleCase()
}

typealias Province = Province2
