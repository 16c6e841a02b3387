/*
 * Converts contact details both ways between the remote Contacts wrapper and the stored
 * contact-info entity. Reading tolerates a missing wrapper or field by filling defaults, while
 * writing back adds site and location ids as strings.
 */
package app.mapping3

import app.model.WapContactInfoEntity
import com.weldaza.fma.core.data.remote.model.Contact
import com.weldaza.fma.core.data.remote.model.Contacts
import com.weldaza.fma.core.data.remote.model.ExtraLink

/**
 * A null receiver or contact yields empty strings, an empty link list and 0.0 coordinates; unlike
 * toContacts, the coordinates come last in this constructor call.
 */
fun Contacts?.toContactInfo(): WapContactInfoEntity {
    return WapContactInfoEntity(
        this?.contact?.title.orEmpty(),
        this?.contact?.address.orEmpty(),
        this?.contact?.address2.orEmpty(),
        this?.contact?.comments.orEmpty(),
        this?.contact?.phone.orEmpty(),
        this?.contact?.email.orEmpty(),
        this?.contact?.website.orEmpty(),
        this?.contact?.monday.orEmpty(),
        this?.contact?.tuesday.orEmpty(),
        this?.contact?.wednesday.orEmpty(),
        this?.contact?.thursday.orEmpty(),
        this?.contact?.friday.orEmpty(),
        this?.contact?.saturday.orEmpty(),
        this?.contact?.sunday.orEmpty(),
        this?.contact?.extraLinks?.map { it.toExtraLink() }.orEmpty(),
        this?.contact?.latitude ?: 0.0,
        this?.contact?.longitude ?: 0.0
    )
}

/**
 * Arguments are positional: the entity's name fills the first Contact slot that toContactInfo
 * reads as title, and siteId 42 becomes "42".
 */
fun WapContactInfoEntity.toContacts(siteId: Long, locationId: Int): Contacts {
    // ExtraLink takes url first and label second, the reverse of SocialLink's order.
    val extraLinks = this.socialLinks.map { ExtraLink(it.url, it.label) }
    return Contacts(
        Contact(
            this.name,
            this.address,
            this.address2,
            this.comments,
            this.latitude,
            this.longitude,
            this.phone,
            this.email,
            this.website,
            this.businessHourMonday,
            this.businessHourTuesday,
            this.businessHourWednesday,
            this.businessHourThursday,
            this.businessHourFriday,
            this.businessHourSaturday,
            this.businessHourSunday,
            extraLinks,
            siteId.toString(),
            locationId.toString()
        )
    )
}
