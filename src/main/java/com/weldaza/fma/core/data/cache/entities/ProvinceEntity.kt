/*
 * Room table of provinces keyed by id, each tied to its country by countryId and countryCode.
 */
package com.weldaza.fma.core.data.cache.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "province")
data class ProvinceEntity(
    @PrimaryKey val id: Int,
    val name: String,
    val code: String,
    val countryCode: String,
    val countryId: Int,
) : BaseEntity()
