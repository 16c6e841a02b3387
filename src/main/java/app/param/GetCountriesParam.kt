/*
 * A parameter with one flag, forceRefresh, which defaults to false.
 */
package app.param

data class GetCountriesParam(
    val forceRefresh: Boolean = false,
)
