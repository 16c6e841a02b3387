/*
 * Holds a gym's contact card as the server sends it: one optional Contact, whose fields are all
 * nullable and default to null.
 */
package com.weldaza.fma.core.data.remote.model

/**
 * A gym's contact card, opening hours and links.
 */
data class Contacts(val contact: Contact? = null)

/**
 * Each weekday has its own free-text opening-hours field, and latitude and longitude are kept
 * apart from the two address lines.
 */
data class Contact(
    val title: String? = null,
    val address: String? = null,
    val address2: String? = null,
    val comments: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val phone: String? = null,
    val email: String? = null,
    val website: String? = null,
    val monday: String? = null,
    val tuesday: String? = null,
    val wednesday: String? = null,
    val thursday: String? = null,
    val friday: String? = null,
    val saturday: String? = null,
    val sunday: String? = null,
    val extraLinks: List<ExtraLink>? = null,
    val siteId: String? = null,
    val locationId: String? = null,
)

data class ExtraLink(val url: String? = null, val label: String? = null)
