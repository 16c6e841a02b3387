/*
 * Reads the redeem screen's two required arguments, "perks" and then "userEntity", from the Bundle
 * filled by the main screen's redeem action. Each one must be present and non-null, otherwise
 * IllegalArgumentException is thrown. Perks is checked first, so a Bundle missing both reports
 * perks.
 */
package com.weldaza.fma.views.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.weldaza.fma.model.PKVEntity
import com.weldaza.fma.model.Perk
import java.io.Serializable

data class PerkvilleRedeemFragmentArgs(
    val perks: Array<Perk>,
    val userEntity: PKVEntity
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PerkvilleRedeemFragmentArgs {
            // Pointing the Bundle at this class's loader lets it unparcel app model classes such
            // as Perk and PKVEntity.
            bundle.setClassLoader(PerkvilleRedeemFragmentArgs::class.java.classLoader)
            val __perks : Array<Perk>?
            if (bundle.containsKey("perks")) {
                __perks = bundle.getParcelableArray("perks")?.mapNotNull { it as Perk }?.toTypedArray()
                if (__perks == null) {
                    throw IllegalArgumentException("Argument \"perks\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"perks\" is missing and does not have an android:defaultValue")
            }
            val __userEntity : PKVEntity?
            if (bundle.containsKey("userEntity")) {
                // The check is on PKVEntity's class, so its outcome never varies between calls;
                // the untyped get then accepts either a Parcelable or a Serializable entry before
                // the cast.
                if (Parcelable::class.java.isAssignableFrom(PKVEntity::class.java) ||
                                Serializable::class.java.isAssignableFrom(PKVEntity::class.java)) {
                    __userEntity = bundle.get("userEntity") as PKVEntity?
                } else {
                    throw UnsupportedOperationException(PKVEntity::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Reached when the key exists but holds null, since the nullable cast lets null
                // through.
                if (__userEntity == null) {
                    throw IllegalArgumentException("Argument \"userEntity\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"userEntity\" is missing and does not have an android:defaultValue")
            }
            return PerkvilleRedeemFragmentArgs(__perks, __userEntity)
        }
    }
}
