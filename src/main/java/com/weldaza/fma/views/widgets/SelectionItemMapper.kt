/*
 * Turns locations into a country, state, studio tree of SelectionItems, with each level in
 * ascending order.
 */
package com.weldaza.fma.views.widgets

import app.model.LocationEntity2

/** Locations as country -> state -> studio rows. */
object SelectionItemMapper {
    /**
     * Country and state rows carry their name as value, while studio rows carry the whole
     * location.
     */
    fun toSelectionItems(locations: List<LocationEntity2>): List<SelectionItem> =
        locations.groupBy { it.country }.toSortedMap().map { (country, inCountry) ->
            SelectionItem(country, country, inCountry.groupBy { it.state }.toSortedMap().map { (state, inState) ->
                SelectionItem(state, state, inState.sortedBy { it.locationName }.map { SelectionItem(it.locationName, it) })
            })
        }
}
