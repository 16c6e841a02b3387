/*
 * Builds the contact and social profile entity from cached contact info, and derives an optional
 * URL button from its title and URL.
 */
package app.mapping3

import app.model.ButtonAction
import app.model.WapContactInfoEntity
import com.weldaza.fma.core.data.cache.entities.ContactInfoCacheEntity
import records.SocialLinkRecord

/**
 * Fields copy one-to-one, with the address lines renamed. Social links keep their order and each
 * is mapped through toSocialLinkModel.
 */
fun ContactInfoCacheEntity.toSocialProfile(socialLinks: List<SocialLinkRecord>): WapContactInfoEntity {
    return WapContactInfoEntity(
        name = name,
        businessHourMonday = mondayHours,
        businessHourTuesday = tuesdayHours,
        businessHourWednesday = wednesdayHours,
        businessHourThursday = thursdayHours,
        businessHourFriday = fridayHours,
        businessHourSaturday = saturdayHours,
        businessHourSunday = sundayHours,
        website = website,
        email = email,
        phone = phone,
        comments = comments,
        address = addressLine1,
        address2 = addressLine2,
        latitude = latitude,
        longitude = longitude,
        socialLinks = socialLinks.map { it.toSocialLinkModel() },
    )
}

fun ContactInfoCacheEntity.toOptionalPair(): ButtonAction {
    // Both the title and the URL must be non-empty. A title with an empty URL, or the reverse,
    // gives Unset.
    return if (buttonTitle.isNotEmpty() && buttonUrl.isNotEmpty()) {
        ButtonAction.UrlButton(
            buttonLabel = buttonTitle,
            urlTemplate = buttonUrl,
        )
    } else {
        ButtonAction.Unset
    }
}
