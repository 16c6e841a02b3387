package app.mapping

import app.model.CheckUserEntity
import app.model.GlobalSettingsEntity
import com.weldaza.fma.core.data.remote.model.CheckUser
import com.weldaza.fma.core.domain.WapVersionStateEntity

/**
 * Converter for [CheckUser]
 *
 * @param ownerId the id of the model that owns the cache record (usually, the siteId)
 */
fun CheckUser.toMemberState(ownerId: Int) = CheckUserEntity(
    ownerId = ownerId,
    enabled = enabled,
    versionState = when (versionState) {
        "obsolete" -> WapVersionStateEntity.VERSION_OBSOLETE
        "deprecated" -> WapVersionStateEntity.VERSION_DEPRECATED
        else -> WapVersionStateEntity.VERSION_ACTIVE
    },
    settings = settings?.toSettings(ownerId) ?: GlobalSettingsEntity(
        ownerId = ownerId
    )
)
