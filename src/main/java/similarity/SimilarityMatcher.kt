package similarity

/** How alike two strings are, from 0.0 (nothing in common) to 1.0 (equal). */
fun interface SimilarityMatcher {
    fun similarity(first: String, second: String): Double
}
