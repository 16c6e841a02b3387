package cacheentry

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.weldaza.fma.core.data.cache.entities.BaseEntity

/** A promo group of a gym, in [displayOrder]. */
@Entity(tableName = "wap_promo_groups", primaryKeys = ["id", "promo_group_gym_id"])
data class WapPromoGroupSource(
    val id: Long,
    val name: String,
    @ColumnInfo(name = "promo_group_gym_id") val gymId: Int,
    val displayOrder: Int,
) : BaseEntity()
