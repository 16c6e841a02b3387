package com.weldaza.fma.feature.reviews.presentation

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import app.model.RatingEntity
import com.weldaza.fma.feature.profile.presentation.mapper.NameFormatter
import com.weldaza.fma.feature.profile.presentation.mapper.StaffMapper

class ReviewsViewModel : ViewModel() {

    private val rating: MutableLiveData<RatingEntity> = MutableLiveData()

    val stars = Transformations.map(rating, StarsMapper())
    val authorName = Transformations.map(rating, AuthorNameMapper())
    val date = Transformations.map(rating, DateMapper())
    val reviewText = Transformations.map(rating, ReviewTextMapper())
    val authorAvatar = Transformations.map(rating, AuthorAvatarMapper())
    val authorId = Transformations.map(rating, AuthorIdMapper())

    fun setRating(rating: RatingEntity) {
        this.rating.postValue(rating)
    }


    private class StarsMapper : Function<RatingEntity, Int> {
        override fun apply(input: RatingEntity): Int {
            return input.rating
        }
    }

    private class AuthorNameMapper : Function<RatingEntity, String> {
        override fun apply(input: RatingEntity): String {
            return NameFormatter.formatFullName(input.connectUserInfo)
        }
    }

    private class DateMapper : Function<RatingEntity, String> {
        override fun apply(input: RatingEntity): String {
            return input.visitName
        }
    }

    // An empty staff name is published as null
    private class ReviewTextMapper : Function<RatingEntity, String?> {
        override fun apply(input: RatingEntity): String? {
            return StaffMapper.fullName(input.staffInfo).takeIf { it.isNotEmpty() }
        }
    }


    private class AuthorAvatarMapper : Function<RatingEntity, String> {
        override fun apply(input: RatingEntity): String {
            return NameFormatter.formatNormalizedName(input.connectUserInfo)
        }
    }

    private class AuthorIdMapper : Function<RatingEntity, String> {
        override fun apply(input: RatingEntity): String {
            return input.connectUserInfo.id
        }
    }
}
