/*
 * Checks the mappers between app models and cache entities: each value is mapped into its cache
 * form and back and expected to come out equal, and a few stored forms are pinned exactly. The
 * site-scope test also gathers the string each scope is stored as, and expects an unrecognised
 * stored string to read back as AllSites. The pass test starts from the remote model, so it also
 * covers which remote fields toPass keeps. The sort test turns each kind of sort parameter into
 * column-name and direction pairs, and the column names differ per cache table.
 */
package cache.mapping

import app.mapping.toPass
import app.mapping3.toMembership
import app.mapping3.toServiceModel
import app.mapping3.toSettingsEntity
import app.mapping3.toSettings
import app.model.GlobalSettings
import app.model.GymSettings2
import app.model.SiteScope
import app.params.FindPassesParam
import app.params.FindSubscriberTabsParam
import app.params.FindWapLocationsParam
import com.mindbodyonline.domain.ProgramType
import com.weldaza.fma.core.data.remote.model.Pass
import com.weldaza.fma.core.domain.PassesSortOrderEntity
import com.weldaza.fma.core.domain.SubscriberTabSortOrderEntity
import com.weldaza.fma.core.domain.WapLocationSortOrderEntity
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import verifyLinkHandler.PassesSortRequest

class CacheMappingTest {

    @Test
    fun siteScopeSurvivesTheCacheRoundTrip() {
        // Each pass of the map asserts the round trip for one scope and returns the stored
        // filterValue, so the list checked below keeps the input order of the three scopes.
        val stored = listOf(SiteScope.AllSites, SiteScope.NoSite, SiteScope.SingleSite(5512)).map { scope ->
            val settings = GlobalSettings(ownerId = 3, hideFacebookLogin = true, enableMetrics = true, siteScope = scope)
            val entity = settings.toCacheEntity()
            assertEquals(settings, entity.toSettings())
            entity.filterValue
        }
        // The expected strings pair by position with AllSites, NoSite and SingleSite(5512); a
        // single site is stored as its bare number.
        assertEquals(listOf("disabled", "all", "5512"), stored)
        // copy replaces only filterValue, with a value that matches none of the stored forms
        // above.
        val unknown = GlobalSettings(ownerId = 3, siteScope = SiteScope.NoSite).toCacheEntity().copy(filterValue = "x")
        assertEquals(SiteScope.AllSites, unknown.toSettings().siteScope)
    }

    @Test
    fun gymSettingsKeepTheStudiosZoneThroughTheCache() {
        // The zone id string must come back unchanged after going to the settings entity and then
        // to the service model.
        assertEquals("America/Los_Angeles", GymSettings2(timeZone = "America/Los_Angeles").toSettingsEntity().toServiceModel().timeZone)
    }

    @Test
    fun passKeepsItsDatesAndTypeThroughTheCache() {
        // expirationDate is given in ISO form but activatedDate in day/month/year form, and the
        // assertions below expect toPass to keep the first and drop the second to null.
        val pass = Pass(
            id = 4, productId = 9, name = "10 classes", expirationDate = "2025-06-30T23:59:00",
            activatedDate = "30/06/2025", sessionsRemaining = 3, totalSessions = 10, programType = "class",
        ).toPass(isActive = true)
        assertNull(pass.activatedDate)
        assertNull(pass.paymentDate)
        // The lower-case remote programType "class" is expected to become ProgramType.CLASS.
        assertEquals(ProgramType.CLASS, pass.programType)
        val entity = pass.toSubscriptionEntity("user-1")
        assertEquals("2025-06-30T23:59:00", entity.expirationDate)
        assertEquals("user-1", entity.userId)
        assertEquals(pass, entity.toMembership())
    }

    @Test
    fun sortOrdersNameTheCacheColumnsInTheirDirection() {
        // The positional arguments are the user id, an empty site set, 2, true, 8 and the sort
        // list. The expected request below lists the user id, then true, then 2, then 8.
        val passes = FindPassesParam(
            IdentityUserId("u1"), emptySet(), 2, true, 8,
            listOf(PassesSortOrderEntity.EXPIRATION_DATE to false, PassesSortOrderEntity.STATUS to true),
        ).toSortRequest()
        // Each sort enum becomes a column name with its Boolean direction unchanged; STATUS maps
        // to the "is_active" column.
        assertEquals(PassesSortRequest("u1", true, 2, 8, listOf("expiration_date" to false, "is_active" to true)), passes)
        // toSortKey pairs the column with whatever flag it is given.
        assertEquals("payment_date" to true, PassesSortOrderEntity.PAYMENT_DATE.toSortKey(true))
        val tabs = FindSubscriberTabsParam(
            4, false, listOf(SubscriberTabSortOrderEntity.SORT_ORDER to true, SubscriberTabSortOrderEntity.NAME to false),
        ).toSortRequest()
        // NAME maps to a different column here than it does for locations, so each sort enum needs
        // its own table's column name.
        assertEquals(listOf("sort_order" to true, "consumer_mode_name" to false), tabs.sortKeys)
        val locations = FindWapLocationsParam(
            1, 20, listOf(WapLocationSortOrderEntity.NAME to true, WapLocationSortOrderEntity.COUNTRY to false),
        ).toSortOrderModel()
        // Location sort keys use the camel-case column names that the location DAO's ordering
        // accepts. The second constructor argument, 20, is carried through as count.
        assertEquals(listOf("locationName" to true, "country" to false), locations.sortOrders)
        assertEquals(20, locations.count)
    }
}
