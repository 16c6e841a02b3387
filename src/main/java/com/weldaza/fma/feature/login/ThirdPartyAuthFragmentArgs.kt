/*
 * Carries the provider and title for the third-party sign-in screen and converts them to and from
 * a Bundle. toBundle writes the same "openIdProvider" and "title" keys that the landing directions
 * fill in, and fromBundle reads them back. fromBundle rejects any missing or null value, so the
 * non-null constructor fields always hold real values.
 */
package com.weldaza.fma.feature.login

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.mindbodyonline.connect.utils.OpenIdProvider
import java.io.Serializable

data class ThirdPartyAuthFragmentArgs(
  val openIdProvider: OpenIdProvider,
  val title: String
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    if (Parcelable::class.java.isAssignableFrom(OpenIdProvider::class.java)) {
      result.putParcelable("openIdProvider", this.openIdProvider as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(OpenIdProvider::class.java)) {
      result.putSerializable("openIdProvider", this.openIdProvider as Serializable)
    } else {
      throw UnsupportedOperationException(OpenIdProvider::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.putString("title", this.title)
    return result
  }

  companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ThirdPartyAuthFragmentArgs {
      // The class loader must be set before reading, so that a Parcelable provider can be rebuilt
      // from a bundle that has been parcelled.
      bundle.setClassLoader(ThirdPartyAuthFragmentArgs::class.java.classLoader)
      val __openIdProvider : OpenIdProvider?
      if (bundle.containsKey("openIdProvider")) {
        if (Parcelable::class.java.isAssignableFrom(OpenIdProvider::class.java) ||
            Serializable::class.java.isAssignableFrom(OpenIdProvider::class.java)) {
          // bundle.get returns whatever object was stored under the key, so a value of another
          // type fails here with ClassCastException rather than the IllegalArgumentException
          // below.
          __openIdProvider = bundle.get("openIdProvider") as OpenIdProvider?
        } else {
          throw UnsupportedOperationException(OpenIdProvider::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__openIdProvider == null) {
          throw IllegalArgumentException("Argument \"openIdProvider\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"openIdProvider\" is missing and does not have an android:defaultValue")
      }
      val __title : String?
      if (bundle.containsKey("title")) {
        // A key that is present but holds null, for example one written by putString with null,
        // counts as present and is rejected on the next line instead of being treated as missing.
        __title = bundle.getString("title")
        if (__title == null) {
          throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
      }
      return ThirdPartyAuthFragmentArgs(__openIdProvider, __title)
    }
  }
}
