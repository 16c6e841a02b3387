/*
 * Maps a social link record to SocialLink, using its key as the label.
 */
package app.mapping3

import app.model.SocialLink
import records.SocialLinkRecord

fun SocialLinkRecord.toSocialLinkModel(): SocialLink = SocialLink(
    label = linkKey,
    url = url,
)
