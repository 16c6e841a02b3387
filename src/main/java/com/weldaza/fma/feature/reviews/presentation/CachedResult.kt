package com.weldaza.fma.feature.reviews.presentation

import app.model.RatingEntity

/** The rating the details dialog shows last. */
class CachedResult {
    var rating: RatingEntity? = null
}
