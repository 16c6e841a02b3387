/*
 * Reads the class signup screen's one required argument, a ClassTypeObject stored under
 * "classData", from its Bundle; a missing key or a null value throws IllegalArgumentException.
 */
package com.weldaza.fma.views.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.mindbodyonline.domain.ClassTypeObject
import java.io.Serializable

data class ScheduleClassSignupFragmentArgs(
    val classData: ClassTypeObject
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ScheduleClassSignupFragmentArgs {
            bundle.setClassLoader(ScheduleClassSignupFragmentArgs::class.java.classLoader)
            val __classData : ClassTypeObject?
            if (bundle.containsKey("classData")) {
                // The interface check is on the ClassTypeObject class, so its result is fixed for
                // every call; the UnsupportedOperationException can only fire when the key is
                // present, and before the null check below.
                if (Parcelable::class.java.isAssignableFrom(ClassTypeObject::class.java) ||
                                Serializable::class.java.isAssignableFrom(ClassTypeObject::class.java)) {
                    __classData = bundle.get("classData") as ClassTypeObject?
                } else {
                    throw UnsupportedOperationException(ClassTypeObject::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__classData == null) {
                    throw IllegalArgumentException("Argument \"classData\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"classData\" is missing and does not have an android:defaultValue")
            }
            return ScheduleClassSignupFragmentArgs(__classData)
        }
    }
}
