package com.weldaza.fma.core.data.cache.entities

import androidx.room.ColumnInfo
import androidx.room.Entity

/** A service category of a gym; [type] is the program type name. */
@Entity(tableName = "service_categories", primaryKeys = ["id", "gym_id"])
data class ServiceCategoryEntity(
    val id: Long,
    @ColumnInfo(name = "gym_id") val gymId: Long,
    val name: String,
    val type: String,
) : BaseEntity()
