/*
 * Maps a remote link to a social link; a null label or url becomes an empty string.
 */
package app.mapping3

import app.model.SocialLink
import com.weldaza.fma.core.data.remote.model.ExtraLink

fun ExtraLink.toExtraLink(): SocialLink {
    return SocialLink(this.label.orEmpty(), this.url.orEmpty())
}
