package app.source

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A social link of a location, stored beside the location info (column `id` holds the gym id).
 */
@Entity(tableName = "wap_location_info_links")
data class GymRecord(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "link_id") val id: Int,
    @ColumnInfo(name = "id") val gymId: Int,
    @ColumnInfo(name = "link_key") val linkKey: String,
    @ColumnInfo(name = "url") val url: String
)
