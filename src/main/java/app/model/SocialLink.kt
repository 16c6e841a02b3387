/*
 * A labelled link; data-class equality compares both the label and the url.
 */
package app.model

data class SocialLink(
    val label: String,
    val url: String
)
