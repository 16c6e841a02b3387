package cacheentry

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.weldaza.fma.core.data.cache.entities.BaseEntity

/** A social link of a gym: its kind ([linkKey]) and [url]. */
@Entity(tableName = "wap_location_info_links")
data class CacheEntryEntity(
    @PrimaryKey(autoGenerate = true) val id: Int,
    @ColumnInfo(name = "gym_id") val gymId: Int,
    val linkKey: String,
    val url: String,
) : BaseEntity()
