/*
 * A promotion with its title, flurryId, url, link and number, all required.
 */
package com.weldaza.fma.model

data class Promo(
    val title: String,
    val flurryId: String,
    val url: String,
    val link: String,
    val number: Int
)
