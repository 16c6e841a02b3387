/*
 * Room row holding one owner's app-wide settings, keyed by owner id. Several properties are stored
 * under column names unlike their own (ownerId as id, filterValue as video_tab), so SQL in DAO
 * queries must use the column names.
 */
package com.weldaza.fma.core.data.cache.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** The owner's global settings; [filterValue] holds the video tab value ("all", "disabled" or a site id). */
@Entity(tableName = "wap_global_settings")
data class GlobalSettingsEntity(
    @PrimaryKey @ColumnInfo(name = "id") val ownerId: Int,
    @ColumnInfo(name = "show_signed_in_visits_only") val showSignedInVisitsOnly: Boolean,
    @ColumnInfo(name = "show_visit_class_count") val showVisitClassCount: Boolean,
    @ColumnInfo(name = "defer_add_user") val deferAddUser: Boolean,
    @ColumnInfo(name = "hide_facebook_login") val deferAddUserCopy: Boolean,
    @ColumnInfo(name = "hide_apple_login") val hideAppleLogin: Boolean,
    @ColumnInfo(name = "hide_google_login") val hideGoogleLogin: Boolean,
    @ColumnInfo(name = "hide_home_screen") val hideHomeScreen: Boolean,
    @ColumnInfo(name = "video_tab") val filterValue: String,
    @ColumnInfo(name = "sync_credit_card_with_profile") val syncCreditCardWithProfile: Boolean,
    @ColumnInfo(name = "enable_metrics") val enableMetrics: Boolean,
) : BaseEntity()

/**
 * A second name for the same class, so both names map to one table and one set of rows.
 */
typealias GlobalSettingsEntity2 = GlobalSettingsEntity
