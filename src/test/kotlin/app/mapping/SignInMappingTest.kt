/*
 * Checks the sign-in mappings: a check-user reply becomes a version state and global settings, a
 * login error type becomes a login screen state, and Retrofit and Volley failures become HTTP or
 * no-network exceptions.
 */
package app.mapping

import app.model.GlobalSettingsEntity
import app.model.LoginState
import app.model.SiteScope
import com.android.volley.NetworkResponse
import com.android.volley.NoConnectionError
import com.android.volley.VolleyError
import com.weldaza.fma.core.data.remote.exception.HttpException
import com.weldaza.fma.core.data.remote.exception.NoNetworkException
import com.weldaza.fma.core.data.remote.model.CheckUser
import com.weldaza.fma.core.data.remote.model.LoginError
import com.weldaza.fma.core.domain.WapVersionStateEntity
import com.weldaza.fma.model.WapGlobalSettings
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Response

class SignInMappingTest {

    @Test
    fun checkUserMapsVersionStatesAndSettingsWithTheirDefaults() {
        // Maps a check-user reply whose version status is s, and returns only its version state.
        fun state(s: String?) = CheckUser(true, s).toMemberState(12).versionState
        assertEquals(WapVersionStateEntity.VERSION_OBSOLETE, state("obsolete"))
        assertEquals(WapVersionStateEntity.VERSION_DEPRECATED, state("deprecated"))
        // A missing version status counts as active.
        assertEquals(WapVersionStateEntity.VERSION_ACTIVE, state(null))
        // Without settings in the reply, only the owner id and the hidden home screen differ from
        // the defaults.
        assertEquals(GlobalSettingsEntity(ownerId = 12, hideHomeScreen = true), CheckUser(false).toMemberState(12).settings)
        fun settings(videoTab: String?) = CheckUser(
            true, null, WapGlobalSettings(null, null, null, true, null, null, null, videoTab, null, null),
        ).toMemberState(3).settings
        // The video tab text picks the site scope: "all" gives no site, "disabled" and unknown
        // text give all sites, and a number gives that single site.
        assertEquals(SiteScope.NoSite, settings("all").siteScope)
        assertEquals(SiteScope.AllSites, settings("disabled").siteScope)
        assertEquals(SiteScope.SingleSite(5512), settings("5512").siteScope)
        assertEquals(SiteScope.AllSites, settings("some").siteScope)
        // With no video tab text, the settings keep their default scope, and both the Facebook
        // login and the home screen are hidden.
        assertEquals(GlobalSettingsEntity(ownerId = 3, hideFacebookLogin = true, hideHomeScreen = true), settings(null))
    }

    @Test
    fun loginErrorTypesGiveTheStatesTheLoginScreenHandles() {
        // Each error type must reach the state asserted here; these pairs are what the login
        // screen handles.
        assertEquals(LoginState.LoginErrorInvalid, LoginError("account-locked").toLoginError())
        assertEquals(LoginState.LoginErrorNetwork, LoginError("account-unverified").toLoginError())
        assertEquals(LoginState.LoginErrorAttempt(0), LoginError("unauthorized").toLoginError())
        assertEquals(LoginState.LoginErrorLocked, LoginError("external-authentication-failure").toLoginError())
        // A migration keeps the username, first name and country; the missing last name becomes
        // empty.
        assertEquals(
            LoginState.LoginErrorMigrationRequired("ann@x.com", "Ann", "", "US"),
            LoginError("migration-required", username = "ann@x.com", firstName = "Ann", countryCode = "US").toLoginError(),
        )
        assertEquals(LoginState.LoginErrorManualMigrationRequired("", "", "", ""), LoginError("manual-migration-required").toLoginError())
        // An unknown type keeps its detail text, and an error with no detail gets an empty
        // message.
        assertEquals(LoginState.LoginErrorUnknown("Down"), LoginError("other", detail = "Down").toLoginError())
        assertEquals(LoginState.LoginErrorUnknown(""), LoginError().toLoginError())
    }

    @Test
    fun networkErrorsBecomeHttpOrNoNetworkExceptions() {
        val json = "application/json".toMediaType()
        assertEquals("ok", Response.success("ok").toBodyOrNull())
        // A 404 gives null, but a 500 throws an HttpException that carries the status code and the
        // raw body.
        assertNull(Response.error<String>(404, "".toResponseBody(json)).toBodyOrNull())
        val error = assertThrows(HttpException::class.java) {
            Response.error<String>(500, "{\"e\":1}".toResponseBody(json)).toBodyOrNull()
        }
        assertEquals(listOf(500, "{\"e\":1}"), listOf(error.code, error.body))
        // A Volley connection failure becomes a no-network exception.
        assertTrue(NoConnectionError().toHttpException() is NoNetworkException)
        // A Volley error with a response keeps its status, its Content-Type header and its body
        // decoded as text.
        val response = NetworkResponse(401, "denied".toByteArray(), mapOf("Content-Type" to "text/html"), false)
        val volley = VolleyError(response).toHttpException() as HttpException
        assertEquals(listOf(401, "text/html", "denied"), listOf(volley.code, volley.contentType, volley.body))
        // A Volley error with no response is reported as a 403 plain-text "No token supplied".
        val noResponse = VolleyError().toHttpException() as HttpException
        assertEquals(listOf(403, "text/plain", "No token supplied"), listOf(noResponse.code, noResponse.contentType, noResponse.body))
    }
}
