/*
 * Holds a video category's identifier, display name and optional description.
 */
package video

data class VideoCategory(val id: String, val name: String, val description: String?)
