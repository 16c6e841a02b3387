/*
 * Builds the navigation requests that leave the main perks screen. Each companion factory returns
 * a NavDirections that holds an action id and, for three destinations, the values to hand over.
 * The private action classes turn their fields into a Bundle only when arguments is read. They use
 * the keys "perks" and "userEntity", which the matching Args classes read back in fromBundle. The
 * subscribe and vouchers routes carry no data, so they use ActionOnlyNavDirections. Callers pass
 * the result to a navigation controller.
 */
package com.weldaza.fma.views.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.weldaza.fma.model.PKVEntity
import com.weldaza.fma.model.Perk
import com.weldaza.reformfittrainingclub.R
import java.io.Serializable

class PerkvilleMainFragmentDirections {
    /**
     * Route to the perks list; it carries the perk array under the key "perks".
     */
    private data class ActionPerkvilleMainFragmentToPerkvillePerksFragment(
        val perks: Array<Perk>
    ) : NavDirections {
        override val actionId: Int = R.id.action_perkvilleMainFragment_to_perkvillePerksFragment

        /**
         * A new Bundle is built on every read, and the key must match the one
         * PerkvillePerksFragmentArgs.fromBundle looks up, or that screen throws for a missing
         * argument.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putParcelableArray("perks", this.perks)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (javaClass != other?.javaClass) return false

            other as ActionPerkvilleMainFragmentToPerkvillePerksFragment

            // Array compared by reference, as a data class does
            if (perks != other.perks) return false

            return true
        }

        /**
         * With a single field, the result is just the array's content hash, with no 31-based
         * mixing.
         */
        override fun hashCode(): Int {
            var result = perks.contentHashCode()
            return result
        }

        override fun toString():
                String = "ActionPerkvilleMainFragmentToPerkvillePerksFragment(perks=${perks.contentToString()})"
    }

    /**
     * Route to the redeem screen; it carries both the perk array and the user entity, which
     * PerkvilleRedeemFragmentArgs requires.
     */
    private data class ActionPerkvilleMainFragmentToPerkvilleRedeemFragment(
        val perks: Array<Perk>,
        val userEntity: PKVEntity
    ) : NavDirections {
        override val actionId: Int = R.id.action_perkvilleMainFragment_to_perkvilleRedeemFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putParcelableArray("perks", this.perks)
                // Tests the declared class PKVEntity, not the runtime object, so the same branch
                // runs on every call; the exception only fires if that class implements neither
                // interface.
                if (Parcelable::class.java.isAssignableFrom(PKVEntity::class.java)) {
                    result.putParcelable("userEntity", this.userEntity as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PKVEntity::class.java)) {
                    result.putSerializable("userEntity", this.userEntity as Serializable)
                } else {
                    throw UnsupportedOperationException(PKVEntity::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }

                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (javaClass != other?.javaClass) return false

            other as ActionPerkvilleMainFragmentToPerkvilleRedeemFragment

            // Array compared by reference, as a data class does
            if (perks != other.perks) return false
            if (userEntity != other.userEntity) return false

            return true
        }

        override fun hashCode(): Int {
            var result = perks.contentHashCode()
            // Standard 31-multiplier mix: if the perks content hash is 2 and userEntity hashes to
            // 5, the result is 31 * 2 + 5 = 67.
            result = 31 * result + userEntity.hashCode()
            return result
        }

        override fun toString():
                String = "ActionPerkvilleMainFragmentToPerkvilleRedeemFragment(perks=${perks.contentToString()}, userEntity=${userEntity})"
    }

    /**
     * Route to the invite screen; it has the same shape as the perks route, with one array under
     * "perks".
     */
    private data class ActionPerkvilleMainFragmentToPerkvilleInviteFragment(
        val perks: Array<Perk>
    ) : NavDirections {
        override val actionId: Int = R.id.action_perkvilleMainFragment_to_perkvilleInviteFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putParcelableArray("perks", this.perks)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (javaClass != other?.javaClass) return false

            other as ActionPerkvilleMainFragmentToPerkvilleInviteFragment

            // Array compared by reference, as a data class does
            if (perks != other.perks) return false

            return true
        }

        override fun hashCode(): Int {
            var result = perks.contentHashCode()
            return result
        }

        override fun toString():
                String = "ActionPerkvilleMainFragmentToPerkvilleInviteFragment(perks=${perks.contentToString()})"
    }

    /**
     * Factories used by the main screen; the routes that carry data take exactly the values their
     * target's Args class reads.
     */
    companion object {
        fun actionToPerkvillePerksFragment(perks: Array<Perk>):
                NavDirections = ActionPerkvilleMainFragmentToPerkvillePerksFragment(perks)

        fun actionToPerkvilleRedeemFragment(perks: Array<Perk>, userEntity: PKVEntity):
                NavDirections = ActionPerkvilleMainFragmentToPerkvilleRedeemFragment(perks,
            userEntity)

        /**
         * No arguments are needed, so the generic ActionOnlyNavDirections with only the action id
         * is used, and its arguments Bundle is empty.
         */
        fun actionToPerkvilleSubscribeFragment():
                NavDirections = ActionOnlyNavDirections(R.id.action_perkvilleMainFragment_to_perkvilleSubscribeFragment)

        fun actionToPerkvilleInviteFragment(perks: Array<Perk>):
                NavDirections = ActionPerkvilleMainFragmentToPerkvilleInviteFragment(perks)

        fun actionToPerkvilleVouchersFragment():
                NavDirections = ActionOnlyNavDirections(R.id.action_perkvilleMainFragment_to_perkvilleVouchersFragment)
    }
}
