package share

/**
 * What is said about a class when it is shared.
 */
data class ClassShareView(
    val className: String,
    val locationName: String,
    val dateText: String,
    val timeText: String,
    val isBooked: Boolean
)
