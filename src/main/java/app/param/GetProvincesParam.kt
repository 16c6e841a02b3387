/*
 * Names a country and whether to force a refresh, false by default.
 */
package app.param

import app.model.CountryEntity

data class GetProvincesParam(
    val country: CountryEntity,
    val forceRefresh: Boolean = false,
)
