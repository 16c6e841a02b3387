/*
 * Bundles a required OpenIdProvider with an ActivityResultRegistry that the caller supplies.
 */
package app.param

import androidx.activity.result.ActivityResultRegistry
import com.mindbodyonline.connect.utils.OpenIdProvider

data class LaunchThirdPartyAuthParam(
    val provider: OpenIdProvider,
    val activityResultRegistry: ActivityResultRegistry
)
