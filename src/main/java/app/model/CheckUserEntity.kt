/*
 * Bundles an owner id, enabled flag, version state and global settings.
 */
package app.model

import com.weldaza.fma.core.domain.WapVersionStateEntity

data class CheckUserEntity(
    val ownerId: Int,
    val enabled: Boolean,
    val versionState: WapVersionStateEntity,
    val settings: GlobalSettingsEntity,
)
