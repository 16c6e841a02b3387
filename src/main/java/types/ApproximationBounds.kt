package types

/**
 * Holds a [lowerBound] and an [upperBound] of type [T].
 */
data class ApproximationBounds<T>(
    private val lower: T,
    private val upper: T
) {
    /**
     * Nothing checks that lower is at most upper, and T need not be comparable.
     */
    val lowerBound get() = lower

    val upperBound get() = upper
}
