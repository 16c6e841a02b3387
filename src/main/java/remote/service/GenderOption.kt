/*
 * Gson maps the PascalCase JSON keys Id, Name, IsActive and IsSystem onto these properties.
 */
package remote.service

import com.google.gson.annotations.SerializedName

data class GenderOption(
    @SerializedName("Id") val id: Int,
    @SerializedName("Name") val name: String,
    @SerializedName("IsActive") val isActive: Boolean,
    @SerializedName("IsSystem") val isSystem: Boolean,
)
