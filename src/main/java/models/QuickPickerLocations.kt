package models

import app.model.LocationEntity2

/** The quick picker's list: the selected location and the others to choose from, capped ([isAtLimit]). */
data class QuickPickerLocations(
    val selectedLocation: LocationEntity2,
    val locations: List<LocationEntity2>,
    val isAtLimit: Boolean,
)
