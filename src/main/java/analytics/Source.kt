package analytics

/** The features analytics events name as their event type. */
object Source {
    fun profile() = "profile"
}
