package app.mapping3

import app.model.ButtonAction
import app.model.WapContactInfoEntity
import com.weldaza.fma.core.data.cache.entities.ContactInfoCacheEntity
import records.SocialLinkRecord

fun ContactInfoCacheEntity.toSocialProfile(socialLinks: List<SocialLinkRecord>): WapContactInfoEntity {
    return WapContactInfoEntity(
        name = name,
        mondayHours = mondayHours,
        tuesdayHours = tuesdayHours,
        wednesdayHours = wednesdayHours,
        thursdayHours = thursdayHours,
        fridayHours = fridayHours,
        saturdayHours = saturdayHours,
        sundayHours = sundayHours,
        website = website,
        email = email,
        phone = phone,
        comments = comments,
        addressLine1 = addressLine1,
        addressLine2 = addressLine2,
        latitude = latitude,
        longitude = longitude,
        socialMedia = socialLinks.map { it.toSocialLinkModel() },
    )
}

fun ContactInfoCacheEntity.toOptionalPair(): ButtonAction {
    return if (buttonTitle.isNotEmpty() && buttonUrl.isNotEmpty()) {
        ButtonAction.UrlButton(
            title = buttonTitle,
            url = buttonUrl,
        )
    } else {
        ButtonAction.Unset
    }
}
