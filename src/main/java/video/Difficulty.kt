package video

/**
 * Difficulty level of a video class: [id] is the lower-cased key, [name] the label the server sent.
 */
data class Difficulty(val id: String, val name: String) {
    companion object {
        fun of(id: String?, name: String?): Difficulty = Difficulty(id.orEmpty(), name.orEmpty())
    }
}
