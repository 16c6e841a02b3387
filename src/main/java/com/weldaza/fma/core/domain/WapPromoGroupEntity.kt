/*
 * Parcelable id, name and sort position, so it can travel in Bundles.
 */
package com.weldaza.fma.core.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WapPromoGroupEntity(
    val id: Long,
    val name: String,
    val sortOrder: Int
) : Parcelable
