package com.weldaza.fma.model

import com.weldaza.reformfittrainingclub.R

/** The answer to signing up for several classes: "Success" when every class was booked; each class with its messages. */
class AddClientsToClassesResponse(val status: String? = null, val classes: List<ClassData> = emptyList()) {
    val isSuccess: Boolean get() = status == "Success"

    val mergedErrorMessages: String get() = classes.flatMap { it.mergedMessages }.distinct().joinToString("\n")

    companion object {
        /** The app's text for a server message, or R.string.empty_message when it has none (the message is then shown as sent). */
        @JvmStatic
        fun convertMessageToStringResource(message: String): Int = when (message) {
            "requires-payment" -> R.string.class_signup_message_requires_payment
            "not-bookable" -> R.string.class_signup_message_not_bookable
            else -> R.string.empty_message
        }
    }
}
