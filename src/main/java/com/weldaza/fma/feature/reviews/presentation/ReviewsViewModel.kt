/*
 * Holds one rating in a LiveData and exposes six read-only fields, each built by passing that
 * rating through Transformations.map with its own private mapper. Callers push a RatingEntity
 * through setRating, and each field is then recomputed from that same rating. The mappers are
 * stateless and each reads a single part of the entity.
 */
package com.weldaza.fma.feature.reviews.presentation

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.weldaza.fma.core.functional.Transformations
import androidx.lifecycle.ViewModel
import app.model.RatingEntity
import com.weldaza.fma.feature.profile.presentation.mapper.formatFullName
import com.weldaza.fma.feature.profile.presentation.mapper.formatNormalizedName
import com.weldaza.fma.feature.profile.presentation.mapper.fullName

class ReviewsViewModel : ViewModel() {

    /**
     * Only setRating writes this, and every public field below is derived from it.
     */
    private val rating: MutableLiveData<RatingEntity> = MutableLiveData()

    val stars = Transformations.map(rating, StarsMapper())
    val authorName = Transformations.map(rating, AuthorNameMapper())
    val date = Transformations.map(rating, DateMapper())
    val reviewText = Transformations.map(rating, ReviewTextMapper())
    val authorAvatar = Transformations.map(rating, AuthorAvatarMapper())
    val authorId = Transformations.map(rating, AuthorIdMapper())

    fun setRating(rating: RatingEntity) {
        // postValue may be called from any thread, but the value is delivered later on the main
        // thread, so reading rating.value right after this call may still return the previous
        // rating.
        this.rating.postValue(rating)
    }


    private class StarsMapper : Function<RatingEntity, Int> {
        override fun apply(input: RatingEntity): Int {
            return input.rating
        }
    }

    private class AuthorNameMapper : Function<RatingEntity, String> {
        override fun apply(input: RatingEntity): String {
            return input.connectUserInfo.formatFullName()
        }
    }

    private class DateMapper : Function<RatingEntity, String> {
        override fun apply(input: RatingEntity): String {
            return input.visitName
        }
    }

    // An empty staff name is published as null
    private class ReviewTextMapper : Function<RatingEntity, String?> {
        /**
         * This is the only mapper with a nullable result, so observers of reviewText must handle
         * null.
         */
        override fun apply(input: RatingEntity): String? {
            return input.staffInfo.fullName().takeIf { it.isNotEmpty() }
        }
    }


    private class AuthorAvatarMapper : Function<RatingEntity, String> {
        override fun apply(input: RatingEntity): String {
            // The avatar field gets the normalized form of the name, while authorName uses the
            // full-name form of the same user info.
            return input.connectUserInfo.formatNormalizedName()
        }
    }

    private class AuthorIdMapper : Function<RatingEntity, String> {
        override fun apply(input: RatingEntity): String {
            // Unwraps the id to its raw String value.
            return input.connectUserInfo.id.value
        }
    }
}
