/*
 * Records one logout: when it happened, the token's issue time, signature and expiry, the user,
 * the reason, and which path triggered it. The trigger is a sealed LogoutSource with one singleton
 * and three classes that each define value equality by hand. The event's own equality and hash
 * fold in every field, including the source, so two events match only if their sources match too.
 */
package app.model

import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.profile.domain.param.LogoutReason
import java.time.Instant

class UserLogoutEvent(
    val loggedOutAt: Instant,
    val tokenIssuedAt: Instant,
    val userId: IdentityUserId,
    val logoutReason: LogoutReason,
    val source: LogoutSource,
    val tokenSignature: String,
    val tokenExpiration: Instant,
) {
    /**
     * Closed set of logout triggers, so a when over it can be exhaustive without an else branch.
     */
    sealed class LogoutSource {
        /**
         * As a singleton object it relies on identity equality, so it needs no hash or equals
         * override.
         */
        object AppInitializationRefreshSource : LogoutSource() {
            override fun toString(): String = "AppInitializationRefresh"
        }

        class DexusAuthSource(
            val triggeringRequestUrl: String?,
            val triggeringResponseCode: Int?,
            val triggeringResponseMessage: String?,
            val tokenResponseCode: Int?,
            val tokenResponseMessage: String?,
        ) : LogoutSource() {
            /**
             * The text shows only the request URL. The codes and messages are left out of it,
             * though equality still compares them.
             */
            override fun toString(): String = "DexusAuth($triggeringRequestUrl)"

            override fun hashCode(): Int {
                // Kotlin's hashCode on a nullable value gives 0 for null, so any of these five
                // fields may be null without failing here.
                var result = triggeringRequestUrl.hashCode()
                result = 31 * result + triggeringResponseCode.hashCode()
                result = 31 * result + triggeringResponseMessage.hashCode()
                result = 31 * result + tokenResponseCode.hashCode()
                result = 31 * result + tokenResponseMessage.hashCode()
                return result
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is DexusAuthSource) return false

                if (triggeringRequestUrl != other.triggeringRequestUrl) return false
                if (triggeringResponseCode != other.triggeringResponseCode) return false
                if (triggeringResponseMessage != other.triggeringResponseMessage) return false
                if (tokenResponseCode != other.tokenResponseCode) return false
                if (tokenResponseMessage != other.tokenResponseMessage) return false

                return true
            }
        }

        /**
         * Its properties start null and have private setters, so outside code can only read them.
         * Hash and equality run over all three.
         */
        class MbDataServiceAuthSource protected constructor() : LogoutSource() {
            var requestUrl: String? = null
                private set
            var responseCode: Int? = null
                private set
            var responseMessage: String? = null
                private set

            override fun toString(): String = "MbDataServiceAuth($requestUrl)"

            override fun hashCode(): Int {
                var result = requestUrl.hashCode()
                result = 31 * result + responseCode.hashCode()
                result = 31 * result + responseMessage.hashCode()
                return result
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is MbDataServiceAuthSource) return false

                if (requestUrl != other.requestUrl) return false
                if (responseCode != other.responseCode) return false
                if (responseMessage != other.responseMessage) return false

                return true
            }
        }

        /**
         * Equality and hash depend on the screen string alone.
         */
        class UserLoggedOutSource(private val screen: String) : LogoutSource() {
            override fun toString(): String = "UserLoggedOut($screen)"

            override fun hashCode(): Int {
                return screen.hashCode()
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is UserLoggedOutSource) return false
                return screen == other.screen
            }
        }
    }

    /**
     * Builds multi-line text from a raw string, and trimIndent strips the common leading indent
     * and the blank first and last lines. tokenSignature and tokenExpiration are not printed,
     * though equality and hashing use them.
     */
    override fun toString(): String = """
            UserLogoutEvent(
                loggedOutAt = $loggedOutAt
                logoutReason = $logoutReason
                source = $source
                tokenIssuedAt = $tokenIssuedAt
                userId  = $userId
            )
        """.trimIndent()

    override fun hashCode(): Int {
        var result = loggedOutAt.hashCode()
        result = 31 * result + tokenIssuedAt.hashCode()
        result = 31 * result + userId.hashCode()
        result = 31 * result + logoutReason.hashCode()
        result = 31 * result + source.hashCode()
        result = 31 * result + tokenSignature.hashCode()
        result = 31 * result + tokenExpiration.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserLogoutEvent) return false

        if (loggedOutAt != other.loggedOutAt) return false
        if (tokenIssuedAt != other.tokenIssuedAt) return false
        if (userId != other.userId) return false
        if (logoutReason != other.logoutReason) return false
        // Delegates to the source's own equals, so the singleton compares by identity and the
        // classes compare field by field.
        if (source != other.source) return false
        if (tokenSignature != other.tokenSignature) return false
        if (tokenExpiration != other.tokenExpiration) return false

        return true
    }
}
