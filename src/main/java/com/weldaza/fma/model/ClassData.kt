package com.weldaza.fma.model

import android.os.Parcelable
import java.util.Date
import kotlinx.parcelize.Parcelize

/** A class instance of a recurring sign-up as the server answers it: when it is, and the messages of a booking that failed. */
@Parcelize
class ClassData(
    val id: Int? = null,
    val classDescription: ClassDescription? = null,
    val startDateTime: Date? = null,
    val endDateTime: Date? = null,
    val messages: List<String>? = null,
) : Parcelable {
    val mergedMessages: List<String> get() = messages.orEmpty()
}
