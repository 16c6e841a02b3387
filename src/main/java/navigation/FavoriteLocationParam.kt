/*
 * Carries a location id and whether it should be a favorite.
 */
package navigation

data class FavoriteLocationParam(val locationId: Long, val isFavorite: Boolean)
