/*
 * Tells whether a rating exists, is missing, or cannot be given, as a Parcelable type so it
 * survives saved state.
 */
package com.weldaza.fma.feature.profile.presentation

import android.os.Parcelable
import app.model.RatingEntity
import kotlinx.parcelize.Parcelize

sealed class RatingState : Parcelable {

    @Parcelize
    data class Rated(val ratingEntity: RatingEntity) : RatingState()

    @Parcelize
    object Unrated : RatingState()

    @Parcelize
    object Unavailable : RatingState()

    /**
     * NotRated and None both alias Unrated, so checking against any of the three names tests the
     * same object.
     */
    typealias NotRated = Unrated
    typealias None = Unrated
}
