/*
 * Room table of countries keyed by id, with the stored-at timestamp from BaseEntity;
 * CountryCacheEntity names the same class.
 */
package com.weldaza.fma.core.data.cache.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "country")
data class CountryEntity(
    @PrimaryKey val id: Int,
    val name: String,
    val code: String,
    val phoneCode: String?,
) : BaseEntity()

typealias CountryCacheEntity = CountryEntity
