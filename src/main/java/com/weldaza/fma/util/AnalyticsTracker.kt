package com.weldaza.fma.util

import android.content.Context
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedUserIdentityInfo
import com.weldaza.reformfittrainingclub.R
import com.newrelic.agent.android.FeatureFlag
import com.newrelic.agent.android.NewRelic
import com.newrelic.agent.android.logging.AgentLog
import app.location.CredentialsManager
import logging.Logger
import org.koin.java.KoinJavaComponent.inject
import app.prefs.CountSource
import sdk.pendo.io.Pendo

object AnalyticsTracker {

    /**
     * The providers are resolved only when a value is first read, so this object can be loaded
     * before the dependency container has started.
     */
    private val userIdentityInfo: Lazy<GetSelectedUserIdentityInfo> = inject(GetSelectedUserIdentityInfo::class.java)
    private val ownerIdProvider: Lazy<CountSource> = inject(CountSource::class.java)
    private val anonymousIdProvider: Lazy<AnonymousIdProvider> = inject(AnonymousIdProvider::class.java)

    /**
     * Create the account data for pendo. This should have owner and site info
     */
    private fun buildAccountData(context: Context): HashMap<String, Any> {
        val data = hashMapOf<String, Any>()
        // Site and location keys below are added only when the credentials hold a location;
        // otherwise the account data carries just the owner id and app name.
        data["mbobma_owner_id"] = ownerIdProvider.value(Unit)
        data["mbobma_owner_app_name"] = context.getString(R.string.app_name)
        val location = CredentialsManager.getInstance(context).location
        if (null != location) {
            data["mbobma_site_id"] = location.siteId.toString()
            data["mbobma_location_id"] = location.locationId.toString()
        }

        for (item in data.entries) {
            Logger.log("Pendo: set accountData: ${item.key} -> ${item.value}")
        }
        return data
    }

    /**
     * Get the site_id that is stored in the credentials manager. If no credentials are
     * available there, an empty string is returned.
     */
    private fun getSiteId(context: Context): String {
        val location = CredentialsManager.getInstance(context).location
        // With no stored location this is an empty string, and that empty string is passed to
        // Pendo as the account id.
        return location?.siteId ?: ""
    }

    /**
     * Anonymous id of this install, used by Pendo and New Relic.
     */
    private val anonymousUserId: String
        get() = anonymousIdProvider.value.anonymousId


    /**
     * Create the visitor data for pendo. This should have this app and this user info
     */
    private fun buildVisitorData(): HashMap<String, Any> {
        val data = hashMapOf<String, Any>()
        data["user_type"] = "Consumer visitor"
        data["mbobma_app_storeversion"] = "5.6.2"
        data["mbobma_app_internalversion"] = 560200
        data["mbobma_app_identifier"] = "com.example.studio"
        data["mbobma_mobile_device_model"] = "${android.os.Build.MANUFACTURER}_${android.os.Build.MODEL}_${android.os.Build.VERSION.SDK_INT}"
        data["mbobma_anonymous_user_id"] = anonymousUserId

        for (item in data.entries) {
            Logger.log("Pendo: set visitorData: ${item.key} -> ${item.value}")
        }
        return data
    }

    /**
     * Identity user id of the selected user, or the anonymous id when there is none.
     */
    private val visitorId: String
        get() {
            val selectedUserIdentityInfo = userIdentityInfo.value(Unit)
            // Falls back to the anonymous id when there is no selected user, no identity user id,
            // or that id has a null value.
            var visitorId = anonymousUserId
            if (null != selectedUserIdentityInfo) {
                val email = selectedUserIdentityInfo.identityUserId
                if (null != email) {
                    visitorId = email.value ?: visitorId
                }
            }
            return visitorId
        }


    /**
     * Starts a Pendo session for the given site and sets the location attributes in New Relic.
     */
    @JvmStatic
    fun startSessionWithLocation(ctx: Context, siteId: String, locationId: String) {

        // Read once, because the getter queries the providers on every access and the logged id
        // must match the one passed to Pendo.
        val startVisitorId = visitorId
        Pendo.startSession(startVisitorId, siteId, buildVisitorData(), buildAccountData(ctx))
        Logger.log("Pendo: Start session: visitorId = $startVisitorId, accountId = $siteId")

        NewRelic.setAttribute("siteId", siteId)
        NewRelic.setAttribute("locationId", locationId)
        Logger.log("NewRelic: Set attributes: siteId = $siteId, locationId = $locationId")
    }

    /**
     * Locks the object's monitor, as startAnonymousSession does; the lock is re-entrant, so
     * startAnonymousSession can call this while holding it.
     */
    @JvmStatic
    @Synchronized
    fun startSessionForUser(ctx: Context, userId: String) {
        val site_id = getSiteId(ctx)

        Pendo.startSession(userId, site_id, buildVisitorData(), buildAccountData(ctx))
        Logger.log("Pendo: Start session: visitorId = $userId, accountId = $site_id")

        NewRelic.setUserId(userId)
        Logger.log("NewRelic: Set userId = $userId")
    }

    /**
     * Sets up Pendo and starts a session with the current visitor id and the site id stored
     * in the credentials manager.
     */
    @JvmStatic
    fun initPendo(ctx: Context) {
        val key = ctx.getString(R.string.pendo_key)
        // Setup must run before the first startSession call below.
        Pendo.setup(ctx, key, null, null)
        val startVisitorId = visitorId
        val site_id = getSiteId(ctx)

        Pendo.startSession(startVisitorId, site_id, buildVisitorData(), buildAccountData(ctx))
        Logger.log("Pendo: Start session: visitorId = $startVisitorId, accountId = $site_id")
    }

    @JvmStatic
    @Synchronized
    fun startAnonymousSession(ctx: Context) {
        startSessionForUser(ctx, anonymousUserId)
    }

    fun setNewRelicInteractionName(name: String?) {
        NewRelic.setInteractionName(name)
    }

    /**
     * Starts New Relic, sets the owner and app attributes and then starts an anonymous session.
     */
    fun initNewRelic(ctx: Context, ownerId: Int) {
        val key = ctx.getString(R.string.newrelic_application_token)
        NewRelic.enableFeature(FeatureFlag.NetworkErrorRequests)
        NewRelic.enableFeature(FeatureFlag.NetworkRequests)

        NewRelic.withApplicationToken(key)
                .withLogLevel(AgentLog.ERROR)
                .start(ctx)

        val newOwnerId = ownerId.toString()
        val ownerAppName = ctx.getString(R.string.app_name)
        // Copied once so the attribute set and the logged value come from the same provider read.
        val anonymousUserId = this.anonymousUserId
        NewRelic.setAttribute("ownerId", ownerId.toString())
        NewRelic.setAttribute("ownerAppName", ownerAppName)
        NewRelic.setAttribute("anonymousUserId", anonymousUserId)
        NewRelic.setAttribute("applicationId", "com.example.studio")

        // Sets the New Relic user id to the anonymous id and restarts the Pendo session with it as
        // the visitor.
        startAnonymousSession(ctx)

        Logger.log("New Relic: Set attributes: " +
                "ownerId = $newOwnerId, ownerAppName = $ownerAppName, userId " +
                "+ anonymousUserId = $anonymousUserId, applicationId = com.example.studio")

    }
}
