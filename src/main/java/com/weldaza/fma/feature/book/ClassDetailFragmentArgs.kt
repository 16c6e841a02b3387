/*
 * Carries the five arguments of the class detail screen as a NavArgs value and converts them to
 * and from a Bundle under fixed string keys, which toBundle and fromBundle must keep identical.
 * classInstanceId and siteId are required, while region, isEnrollment and isModal fall back to an
 * empty string, false and false when their key is absent.
 */
package com.weldaza.fma.feature.book

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavArgs

@StabilityInferred(parameters = 0)
data class ClassDetailFragmentArgs(
  val classInstanceId: Long,
  val siteId: Long,
  val region: String,
  val isEnrollment: Boolean,
  val isModal: Boolean
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putLong("classInstanceId", this.classInstanceId)
    result.putLong("siteId", this.siteId)
    result.putString("region", this.region)
    result.putBoolean("isEnrollment", this.isEnrollment)
    result.putBoolean("isModal", this.isModal)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ClassDetailFragmentArgs {
      // Points the bundle at this class's class loader so that any values it unmarshals resolve
      // against it.
      bundle.classLoader = ClassDetailFragmentArgs::class.java.classLoader
      val __classInstanceId : Long
      // The key is checked rather than the value because getLong returns 0 for a missing key,
      // which would look the same as a real id of 0.
      if (bundle.containsKey("classInstanceId")) {
        __classInstanceId = bundle.getLong("classInstanceId")
      } else {
        throw IllegalArgumentException("Required argument \"classInstanceId\" is missing and does not have an android:defaultValue")
      }
      val __siteId : Long
      if (bundle.containsKey("siteId")) {
        __siteId = bundle.getLong("siteId")
      } else {
        throw IllegalArgumentException("Required argument \"siteId\" is missing and does not have an android:defaultValue")
      }
      val __region : String?
      if (bundle.containsKey("region")) {
        __region = bundle.getString("region")
        // A region key that is present but holds null is rejected, unlike a missing key, which
        // becomes an empty string.
        if (__region == null) {
          throw IllegalArgumentException("Argument \"region\" is marked as non-null but was passed a null value.")
        }
      } else {
        __region = ""
      }
      val __isEnrollment : Boolean
      if (bundle.containsKey("isEnrollment")) {
        __isEnrollment = bundle.getBoolean("isEnrollment")
      } else {
        __isEnrollment = false
      }
      val __isModal : Boolean
      if (bundle.containsKey("isModal")) {
        __isModal = bundle.getBoolean("isModal")
      } else {
        __isModal = false
      }
      return ClassDetailFragmentArgs(__classInstanceId, __siteId, __region, __isEnrollment,
          __isModal)
    }
  }
}
