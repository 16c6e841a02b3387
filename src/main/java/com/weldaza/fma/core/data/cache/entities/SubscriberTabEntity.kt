package com.weldaza.fma.core.data.cache.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.TypeConverters
import converters.IntegerListConverter

/** A consumer-mode tab of a site; [data] is the link of a link tab. */
@Entity(tableName = "subscriber_tab", primaryKeys = ["site_id", "tab_id"])
data class SubscriberTabEntity(
    @ColumnInfo(name = "tab_id") val id: Int,
    @ColumnInfo(name = "consumer_mode_name") val title: String?,
    @ColumnInfo(name = "sort_order") val order: Int,
    @ColumnInfo(name = "is_reservation") val isClasses: Boolean,
    @ColumnInfo(name = "is_enrollment") val isEnrollments: Boolean,
    @ColumnInfo(name = "is_appointment") val isAppointments: Boolean,
    @ColumnInfo(name = "type_group_ids") @field:TypeConverters(IntegerListConverter::class) val groupIds: List<Int>?,
    @ColumnInfo(name = "tab_data") val data: String?,
    @ColumnInfo(name = "site_id") val siteId: Long,
) : BaseEntity()
