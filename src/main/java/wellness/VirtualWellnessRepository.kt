package wellness

/** The studio's videos as the app keeps them. */
interface VirtualWellnessRepository {
    /** Forgets the cached videos (at sign-out). */
    suspend fun clearCache()
}
