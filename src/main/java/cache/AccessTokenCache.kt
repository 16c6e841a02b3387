package cache

/** A token as it is kept in the token preferences (JSON). */
data class AccessTokenCache(
    val accessToken: String?,
    val expiresInSeconds: Int,
    val refreshToken: String?,
    val scope: String?,
    val tokenType: String?,
    val idToken: String?,
    val authTime: Long,
)
