/*
 * Reads the three arguments this dialog destination receives from a Bundle into a typed value: two
 * Int values and a nested Bundle. fromBundle checks each key in turn and throws
 * IllegalArgumentException at the first one that is absent, so every argument is required.
 */
package com.weldaza.fma.feature.login

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class ThirdPartyAuthErrorDialogFragmentArgs(
  val dialogTitle: Int,
  val dialogMessage: Int,
  val retryArgs: Bundle
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ThirdPartyAuthErrorDialogFragmentArgs {
      // The class loader is set before any read so that the nested Bundle and its Parcelable
      // contents can be unmarshalled.
      bundle.classLoader = ThirdPartyAuthErrorDialogFragmentArgs::class.java.classLoader
      val __dialogTitle : Int
      if (bundle.containsKey("dialogTitle")) {
        __dialogTitle = bundle.getInt("dialogTitle")
      } else {
        throw IllegalArgumentException("Required argument \"dialogTitle\" is missing and does not have an android:defaultValue")
      }
      val __dialogMessage : Int
      if (bundle.containsKey("dialogMessage")) {
        __dialogMessage = bundle.getInt("dialogMessage")
      } else {
        throw IllegalArgumentException("Required argument \"dialogMessage\" is missing and does not have an android:defaultValue")
      }
      val __retryArgs : Bundle?
      if (bundle.containsKey("retryArgs")) {
        // Bundle implements Parcelable, so this check always passes and the
        // UnsupportedOperationException branch is not reached.
        if (Parcelable::class.java.isAssignableFrom(Bundle::class.java) ||
            Serializable::class.java.isAssignableFrom(Bundle::class.java)) {
          __retryArgs = bundle.get("retryArgs") as Bundle?
        } else {
          throw UnsupportedOperationException(Bundle::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is also rejected, so the constructor always
        // receives a non-null Bundle.
        if (__retryArgs == null) {
          throw IllegalArgumentException("Argument \"retryArgs\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"retryArgs\" is missing and does not have an android:defaultValue")
      }
      return ThirdPartyAuthErrorDialogFragmentArgs(__dialogTitle, __dialogMessage,
          __retryArgs)
    }
  }
}
