/*
 * Carries the two navigation arguments for the promos pager, a promo group and a region, and
 * rebuilds them from a Bundle. Reading fails fast: a missing key or a null value for either one
 * throws IllegalArgumentException rather than yielding a partial object.
 */
package com.weldaza.fma.feature.home.presentation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.weldaza.fma.core.domain.WapPromoGroupEntity
import java.io.Serializable

data class PromosPagerActivityArgs(
    val promoGroup: WapPromoGroupEntity,
    val region: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PromosPagerActivityArgs {
            // Sets the class loader so the bundle can unmarshal the app's own promo group type
            // when it is read.
            bundle.setClassLoader(PromosPagerActivityArgs::class.java.classLoader)
            val __promoGroup : WapPromoGroupEntity?
            if (bundle.containsKey("promoGroup")) {
                // Runtime check that the type can be stored in a Bundle at all; otherwise reading
                // throws UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(WapPromoGroupEntity::class.java) ||
                    Serializable::class.java.isAssignableFrom(WapPromoGroupEntity::class.java)
                ) {
                    __promoGroup = bundle.get("promoGroup") as WapPromoGroupEntity?
                } else {
                    throw UnsupportedOperationException(
                        WapPromoGroupEntity::class.java.getName() +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
              // A present key may still map to null, which the non-null property cannot accept.
              if (__promoGroup == null) {
                  throw IllegalArgumentException("Argument \"promoGroup\" is marked as non-null but was passed a null value.")
              }
            } else {
              throw IllegalArgumentException("Required argument \"promoGroup\" is missing and does not have an android:defaultValue")
            }
            val region : String?
            if (bundle.containsKey("region")) {
                region = bundle.getString("region")
                if (region == null) {
                    throw IllegalArgumentException("Argument \"region\" is marked as non-null but was passed a null value.")
                }
            } else {
              throw IllegalArgumentException("Required argument \"region\" is missing and does not have an android:defaultValue")
            }
            // Reached only when both keys are present and neither value is null.
            return PromosPagerActivityArgs(__promoGroup, region)
        }
    }
}
