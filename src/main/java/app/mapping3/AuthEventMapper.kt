/*
 * Turns a forced-logout event into an analytics custom event by merging fixed token and timing
 * attributes with extra ones picked by the logout source type; since the source map is added last,
 * it wins on any shared key.
 */
package app.mapping3

import app.analytics.event.CustomAttributeName
import app.analytics.event.StatusReason
import app.analytics.event.createCustomEvent
import app.analytics.event.TypeName
import app.model.UserLogoutEvent

@Suppress("NestedBlockDepth")
private fun UserLogoutEvent.LogoutSource.toEventProperties(): Map<CustomAttributeName, Any> {
    return when (val source = this) {
        is UserLogoutEvent.LogoutSource.DexusAuthSource -> buildMap<CustomAttributeName, Any> {
            // Each optional field becomes an attribute only when non-null, so absent details add
            // no key.
            source.triggeringRequestUrl?.let {
                this[CustomAttributeName("TriggeringRequestUrl")] = it
            }
            source.triggeringResponseCode?.let {
                this[CustomAttributeName("TriggeringResponseCode")] = it
            }
            source.triggeringResponseMessage?.let {
                this[CustomAttributeName("TriggeringResponseMessage")] = it
            }
            source.tokenResponseCode?.let {
                this[CustomAttributeName("TokenResponseCode")] = it
            }
            source.tokenResponseMessage?.let {
                this[CustomAttributeName("TokenResponseMessage")] = it
            }
            // Always set for this source: "Refresh" when no triggering request URL exists, else
            // "Access".
            this[CustomAttributeName("TokenType")] =
                if (source.triggeringRequestUrl == null) "Refresh" else "Access"
        }

        is UserLogoutEvent.LogoutSource.AppInitializationRefreshSource -> {
            // Just no additional metadata when this happens
            emptyMap()
        }

        is UserLogoutEvent.LogoutSource.MbDataServiceAuthSource -> buildMap<CustomAttributeName, Any> {
            // Reuses the DexusAuthSource key names, mapping response code and message to the
            // Token* keys; no TokenType is added.
            source.requestUrl?.let {
                this[CustomAttributeName("TriggeringRequestUrl")] = it
            }
            source.responseCode?.let {
                this[CustomAttributeName("TokenResponseCode")] = it
            }
            source.responseMessage?.let {
                this[CustomAttributeName("TokenResponseMessage")] = it
            }
        }

        is UserLogoutEvent.LogoutSource.UserLoggedOutSource -> {
            // A user-initiated logout adds nothing beyond the fixed attributes.
            emptyMap()
        }
    }
}

/**
 * Both ages are logout time minus issue time in epoch seconds; for example, issued at 1000 and
 * logged out at 1600 gives 600 for each. NetworkStackSource holds the text of source.toString().
 */
fun UserLogoutEvent.toLogoutEvent() = createCustomEvent(
    type = TypeName("Logout").value,
    name = StatusReason("ForcedLogout").value,
    customAttributes =
    mapOf(
        CustomAttributeName("RefreshTokenAge") to (loggedOutAt.epochSecond - tokenIssuedAt.epochSecond),
        CustomAttributeName("AccessTokenAge") to (loggedOutAt.epochSecond - tokenIssuedAt.epochSecond),
        CustomAttributeName("TokenUserId") to userId.value,
        CustomAttributeName("NetworkStackSource") to source.toString(),
        CustomAttributeName("TokenSignature") to tokenSignature,
        CustomAttributeName("TokenIssuedAt") to tokenIssuedAt,
        CustomAttributeName("TokenExpiresAt") to tokenExpiration

    ) + source.toEventProperties()
)
