package com.weldaza.fma.core.data.cache.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A promo of a gym's promo group; [id] is the group id followed by the promo number. */
@Entity(tableName = "promos")
data class PromoEntity(
    @PrimaryKey val id: String,
    @ColumnInfo(name = "gym_id") val gymId: String,
    @ColumnInfo(name = "group_id") val groupId: String,
    val number: Int,
    val title: String,
    val url: String,
    val link: String,
    @ColumnInfo(name = "flurry_id") val flurryId: String,
) : BaseEntity()

typealias PromoEntity2 = PromoEntity
