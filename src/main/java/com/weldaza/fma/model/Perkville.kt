package com.weldaza.fma.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A perk of the location's Perkville program: its title, its points, and whether they are earned ("earn") or spent ("redeem"). */
@Parcelize
data class Perk(val title: String = "", val points: Int = 0, val classification: String = "") : Parcelable {
    fun isEarn(): Boolean = classification == "earn"

    fun isRedeem(): Boolean = classification == "redeem"
}

/** The member's Perkville account, as the redeem screen takes it (no code in the tree reads its fields). */
@Parcelize
class PKVEntity : Parcelable

/** Perkville's answer to a request: its status and, when it failed, why. */
data class PKVGenericResponse(val status: String? = null, val errors: List<PKVErrorCode>? = null) {
    val isSuccess: Boolean get() = status == "success"
    val isFailure: Boolean get() = status == "failure"
}

data class PKVErrorCode(val code: String? = null, val message: String? = null)
