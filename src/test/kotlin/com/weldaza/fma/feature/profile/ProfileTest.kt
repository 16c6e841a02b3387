/*
 * Runs the started app under Robolectric with Jane signed in, and checks her profile hub,
 * schedule, passes, wallet, profile editor, liability waiver signing, field validation, metrics
 * charts and rank. Each check goes against both the screens and the StudioServer's data.
 * openProfile signs her in through Koin interactors on an IO coroutine, then opens the tabs from a
 * fresh launch; openEditor and page build on it. Any server data a test needs is therefore changed
 * before that call. Classic views are read by walking the view tree (views, texts, click), and
 * Compose content through its semantics nodes (semantics, composeTexts, composeClick). settle is
 * given the condition each step waits for.
 */
package com.weldaza.fma.feature.profile

import android.app.Activity
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.weldaza.fma.feature.performancemetrics.presentation.CustomLineChart
import com.weldaza.fma.feature.performancemetrics.presentation.PerformanceMetricsActivity
import android.content.Intent
import app.favorites.GeoRepository
import app.params.FindCountriesParam
import android.os.Looper
import android.widget.CheckBox
import android.widget.EditText
import com.weldaza.fma.feature.profile.domain.ProfileType
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedSubscriberClientProfileEditorState
import com.weldaza.fma.feature.profile.domain.interactor.ProfileFieldValidator
import com.weldaza.fma.feature.profile.presentation.CountryValidator
import com.weldaza.fma.feature.profile.presentation.DateValidationError
import com.weldaza.fma.feature.profile.presentation.ProfileEditorValidator
import com.weldaza.fma.feature.profile.presentation.ProvinceValidator
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState
import com.weldaza.fma.feature.profile.presentation.ValidatedValue
import java.io.File
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.StudioVisit
import server.outbox
import server.paymentCards
import server.siteClients
import server.siteProfiles
import server.waiverSignatures
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import app.param.CredentialsParam
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import com.weldaza.fma.feature.login.domain.interactor.ValidateSubmitLogin
import com.weldaza.fma.feature.splash.domain.interactor.InitializeApplicationData
import com.weldaza.fma.start.StartTest.Companion.launch
import com.weldaza.fma.start.StartTest.Companion.open
import com.weldaza.fma.start.StartTest.Companion.settle
import com.weldaza.reformfittrainingclub.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.last
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import server.Reply
import server.StudioServer
import server.visits

/** The profile tab of the started app, Jane signed in at the Riverside studio, against the stand-in studio server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class ProfileTest {
    private companion object {
        /**
         * The account id that links Jane's client records; jane(), the added livestream visit and
         * the account lookup all use it.
         */
        const val JANE = "7c0e5a52-4f1e-4b7a-9d43-2b6f1c9e0a11"
    }

    /**
     * A new server for each test instance, with its url published before the app reads the
     * "studio.server" property.
     */
    private val server = StudioServer().start().also { System.setProperty("studio.server", it.url) }
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    @After
    fun stop() = server.stop()

    @Test
    fun theHubShowsJaneHerPagesAndHerSchedule() {
        val tabs = openProfile()
        val pager = { tabs.findViewById<ViewPager2>(R.id.profile_pager) }
        settle { "Jane Doe" in texts(tabs) && "2 visits" in texts(tabs) && pager()?.adapter != null } // the pages come with the metrics setting
        // The hub pager has 4 pages; the tests below open indexes 1 (metrics), 2 (passes) and 3
        // (wallet).
        assertEquals(4, pager().adapter!!.itemCount)
        // The schedule arrives after the header, so the test waits for a past class before reading
        // it.
        settle { "Reformer Basics" in texts(tabs) }
        val schedule = texts(tabs)
        // Texts come in view-tree order, so the filter checks the layout: the Upcoming header and
        // its two classes come before the Previous header and its class.
        assertEquals(listOf("Upcoming", "Reformer Flow", "Barre Burn", "Previous", "Reformer Basics"),
            schedule.filter { it in listOf("Upcoming", "Previous", "Reformer Flow", "Barre Burn", "Reformer Basics") })
    }

    @Test
    fun cancellingAnUpcomingClassRemovesIt() {
        server.data.visits.first { it.id == 9001L }.day = 2 // outside the late-cancel window
        val tabs = openProfile()
        settle { "Reformer Flow" in texts(tabs) }
        // Clicks the first shown TextView whose text is exactly "Cancel booking".
        click(tabs, "Cancel booking")
        settle { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The visit must be "Cancelled" on the server and its row must be gone from the screen.
        settle { server.data.visits.first { it.id == 9001L }.status == "Cancelled" && "Reformer Flow" !in texts(tabs) }
    }

    @Test
    fun aLivestreamStartingSoonOpensInABrowserTab() {
        val zone = ZoneId.of("America/Los_Angeles")
        // The start is 30 minutes from now in the studio's zone; for example, at 23:20 it would be
        // 23:50 and run past midnight, so it moves to 00:10.
        var start = ZonedDateTime.now(zone).plusMinutes(30)
        if (start.plusMinutes(20).toLocalDate() != start.toLocalDate()) start = start.plusMinutes(20) // a visit is within one day
        // day is the number of days from today to the start date in that zone (0 or 1), and time
        // is the start as hours and minutes.
        server.data.visits += StudioVisit(9104, JANE, 1201, "class", 70100, "Live Barre", day = ChronoUnit.DAYS.between(LocalDate.now(zone), start.toLocalDate()).toInt(),
            time = start.toLocalTime().withSecond(0).withNano(0).toString(), minutes = 20, livestream = "https://live.example/barre")
        val tabs = openProfile()
        settle { "Join" in texts(tabs) } // the profile's schedule (home's card says "Join livestream")
        click(tabs, "Join")
        // peek leaves the intent in the queue; the next line takes it and checks that a nonce
        // query parameter was appended to the stream URL.
        settle { shadowOf(app).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        assertTrue(shadowOf(app).nextStartedActivity.dataString!!.startsWith("https://live.example/barre?nonce="))
    }

    @Test
    fun passesListActiveAndUsedOnes() {
        // Page index 2 holds the passes.
        val tabs = page(openProfile(), 2)
        settle { "Intro Month" in texts(tabs) }
        // containsAll checks that the texts are present in any order.
        assertTrue(texts(tabs).containsAll(listOf("Active", "10 Class Pack", "7 of 10 remaining", "Used", "Intro Month")))
    }

    @Test
    fun theWalletDeletesACardOnlyAfterThePasswordChecksOut() {
        val tabs = page(openProfile(), 3)
        settle { "Purchase history" in texts(tabs) }
        // The dollar signs are escaped because "$" starts a template in a Kotlin string.
        assertTrue(texts(tabs).containsAll(listOf("Payment methods", "Visa", "4242", "Gift card", "\$25.00", "Account balance", "-\$12.50", "10 Class Pack", "Paid \$180.00")))
        fun delete(password: String) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the delete button ignores double taps
            // The condition is true once a showing dialog holds the password field; until then it
            // clicks the first shown trash can and returns false, so the tap is repeated.
            settle { // a tap on a row that a late second load replaced opens nothing: tap again
                (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.findViewById<EditText>(R.id.walletPassword) != null ||
                    false.also { views(tabs.window.decorView).first { it.id == R.id.trashCanImage && it.isShown }.performClick() }
            }
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            dialog.findViewById<EditText>(R.id.walletPassword)!!.setText(password)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        }
        delete("wrong")
        // A wrong password shows the wrong-password message, and the card stays on the server.
        settle { (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text == app.getString(R.string.profile_wallet_wrong_password) }
        assertTrue(server.data.paymentCards.any { it.id == "wallet-visa" })
        delete("Reform2024!")
        // The right password removes the card on the server and "Visa" leaves the screen.
        settle { server.data.paymentCards.none { it.id == "wallet-visa" } && "Visa" !in texts(tabs) }
    }

    @Test
    fun theWalletsAddACardOpensTheCardFormAndTheSavedCardShows() {
        val tabs = page(openProfile(), 3)
        settle { "Add a card" in texts(tabs) }
        // Earlier started activities are cleared, so the peek below sees only the card form's
        // request.
        shadowOf(tabs).clearNextStartedActivities()
        click(tabs, "Add a card")
        settle { shadowOf(tabs).peekNextStartedActivityForResult() != null }
        val request = shadowOf(tabs).nextStartedActivityForResult.intent
        val form = open(request)
        // Fills holder, number, expiry and security code through each layout's EditText.
        mapOf(R.id.cardHolderLayout to "Jane Doe", R.id.cardNumberLayout to "4111 1111 1111 1111", R.id.expiryLayout to "08/31", R.id.securityCodeLayout to "123")
            .forEach { (field, text) -> form.findViewById<TextInputLayout>(field).editText!!.setText(text) }
        form.findViewById<View>(R.id.saveCardButton).performClick()
        settle { form.isFinishing }
        // The form's result code is handed back to the tabs as the answer to that same request,
        // and the new card ending 1111 then shows.
        shadowOf(tabs).receiveResult(request, shadowOf(form).resultCode, null)
        settle { "1111" in texts(tabs) }
    }

    @Test
    fun anEditedProfileIsSavedAtTheStudio() {
        val editor = openEditor()
        // Edits are saved only through save, which waits for the edit to be kept as pending.
        editor.findViewById<EditText>(R.id.cityInput).setText("Beaverton")
        save(editor)
        assertEquals("Beaverton", jane().profile.get("city").asString)
    }

    @Test
    fun theEditorShowsHerOwnGenderAndLetsHerPickFromTheLists() {
        // The stored gender is set before the editor opens, so the editor loads "Male".
        jane().profile.addProperty("gender", "Male")
        (server.data.siteProfiles.first { it.siteId == 52310L }.requiredClientFields as MutableList<String>) += "IsMale" // the site asks for a gender
        val editor = openEditor()
        settle { editor.findViewById<TextView>(R.id.genderInput).text.toString() == "Male" }
        // Both the gender and country fields can be edited.
        assertTrue(listOf(R.id.genderLayout, R.id.countryLayout).all { editor.findViewById<View>(it).isEnabled })
    }

    @Test
    fun theWaiverIsReadThenAgreedTo() {
        // With the release set to false, the editor offers the waiver to read.
        jane().profile.addProperty("liabilityRelease", false)
        val editor = openEditor()
        settle { editor.findViewById<View>(R.id.readWaiverButton).isShown }
        click(editor, app.getString(R.string.profile_edit_read_waiver))
        // The waiver text must be shown before "done" is tapped; after that the agreement checkbox
        // appears.
        settle { texts(editor).any { it.startsWith("I take part in classes at my own risk") } }
        click(editor, app.getString(R.string.profile_waiver_done))
        settle { editor.findViewById<View>(R.id.liabilityWaiverCheckBox)?.isShown == true }
        editor.findViewById<CheckBox>(R.id.liabilityWaiverCheckBox).isChecked = true
        save(editor)
        // The agreement reaches the studio's record only through save.
        assertTrue(jane().profile.get("liabilityRelease").asBoolean)
    }

    @Test
    fun theWaiverIsSignedFromTheEditor() {
        jane().profile.addProperty("liabilityRelease", false)
        val editor = openEditor()
        val (request, signing) = signWaiver(editor)
        settle { signing.isFinishing }
        // The signing screen finishes with RESULT_OK, and the toast names the studio.
        assertEquals(Activity.RESULT_OK, shadowOf(signing).resultCode)
        assertEquals("Reform Fit Riverside ${app.getString(R.string.liability_successfully_sent)}", ShadowToast.getTextOfLatestToast())
        // Exactly one signature was uploaded, for client 100015, as a JPEG.
        assertEquals(listOf("100015 image/jpeg"), server.data.waiverSignatures.map { "${it.clientId} ${it.contentType}" })
        assertTrue(jane().profile.get("liabilityRelease").asBoolean)
        // The editor gets the signing result only through receiveResult, and then shows the
        // checkbox ticked.
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, null)
        settle { editor.findViewById<CheckBox>(R.id.liabilityWaiverCheckBox)?.let { it.isShown && it.isChecked } == true }
    }

    @Test
    fun aSignatureTheStudioDidNotGetCanBeSentAgain() {
        // Every waiver upload, for any site or client, is answered with 503.
        server.route("POST", "rest/sites/{siteId}/clients/{clientId}/liabilitywaiver") { Reply.error(503, "unavailable") }
        jane().profile.addProperty("liabilityRelease", false)
        val (_, signing) = signWaiver(openEditor())
        settle { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        assertEquals(app.getString(R.string.liability_upload_failed),
            (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The signing screen stays open, and its submit item stays visible so the signature can be
        // sent again.
        assertTrue(!signing.isFinishing && signing.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.menu_item).isVisible)
        assertEquals(emptyList<File>(), app.filesDir.listFiles()!!.filter { it.name.startsWith("signature_") }) // no copy is kept
        // The failed upload leaves the release false.
        assertTrue(!jane().profile.get("liabilityRelease").asBoolean)
    }

    /** Reads the waiver from [editor] and signs it: returns the request that opened the signing screen, and the screen once the signature is submitted. */
    private fun signWaiver(editor: Activity): Pair<Intent, Activity> {
        settle { editor.findViewById<View>(R.id.readWaiverButton).isShown }
        click(editor, app.getString(R.string.profile_edit_read_waiver))
        settle { texts(editor).any { it.startsWith("I take part in classes at my own risk") } }
        click(editor, app.getString(R.string.liability_sign))
        // nextStartedActivityForResult takes the request off the queue; the caller gets it back to
        // deliver the result.
        val request = shadowOf(editor).nextStartedActivityForResult.intent
        val signing = open(request)
        settle { "Sign the liability waiver of Reform Fit Riverside" in texts(signing) }
        val pad = signing.findViewById<View>(R.id.signaturePad)
        // Down, move and up along y = 40 from x 20 to 220 draw one stroke on the pad; obtain takes
        // down time, event time, action, x, y and meta state.
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 20f, MotionEvent.ACTION_MOVE to 120f, MotionEvent.ACTION_UP to 220f)) {
            pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 40f, 0))
        }
        // The toolbar's menu item submits the signature.
        shadowOf(signing).clickMenuItem(R.id.menu_item)
        return request to signing
    }

    @Test
    fun theEditorOpensTheConnectAccountPageAndSendsANewVerificationLink() {
        val editor = openEditor()
        click(editor, app.getString(R.string.profile_edit_account))
        // The account page opens as an ACTION_VIEW of the server's url plus "connect/".
        val page = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals(server.url + "connect/", page.dataString)

        click(editor, app.getString(R.string.profile_edit_resend_verification))
        // While her account keeps the status it loaded with, a resend shows the verification error
        // toast.
        settle { ShadowToast.getTextOfLatestToast() == app.getString(R.string.login_verification_email_error) }
        server.data.account(JANE)!!.status = "unverified" // her new e-mail on the account page is not verified yet
        click(editor, app.getString(R.string.profile_edit_resend_verification))
        // The second resend leaves a verification mail to her address in the server's outbox.
        settle { server.data.outbox.any { it.to == "jane.doe@example.com" && it.kind == "verification" } }
        settle { ShadowToast.getTextOfLatestToast() == app.getString(R.string.login_email_sent) }
    }

    @Test
    fun profileFieldsFollowTheStudiosRules() {
        // Signs Jane in first; the stored editor state below is read only after that.
        openProfile()
        val koin = GlobalContext.get()
        val validator = koin.get<ProfileEditorValidator>()
        // Run through onIo so the suspend call stays off the main thread while settle waits.
        val stored = onIo { koin.get<GetSelectedSubscriberClientProfileEditorState>()(null) }
        // Applies a change to the stored state and validates the result as CUSTODIAN in STRICT
        // mode, returning only the errors.
        fun errors(change: SubscriberClientProfileEditorState.() -> SubscriberClientProfileEditorState) =
            onIo { validator.validateProfile(stored.change(), ProfileFieldValidator.ValidationMode.STRICT, ProfileType.CUSTODIAN).errors }
        // The error that the assertions below expect for a required field left blank or empty.
        val required = ProfileEditorValidator.NoAction
        assertEquals(emptyList<Any>(), errors { this })
        // A city of a single space counts as missing.
        assertEquals(listOf(required), errors { copy(city = ValidatedValue.Pending(" ")) })
        assertEquals(listOf(required), errors { copy(cellPhone = ValidatedValue.Pending("")) })
        assertEquals(emptyList<Any>(), errors { copy(workPhone = ValidatedValue.Pending("")) }) // the studio doesn't ask for it
        // Someone born 17 years ago is too young (DateTooLate); 1899-12-31 is DateTooEarly.
        assertEquals(listOf(DateValidationError.DateTooLate), errors { copy(birthdate = ValidatedValue.Pending(LocalDate.now().minusYears(17))) })
        assertEquals(listOf(DateValidationError.DateTooEarly), errors { copy(birthdate = ValidatedValue.Pending(LocalDate.of(1899, 12, 31))) })
        val canada = onIo { koin.get<GeoRepository>().getCountriesSuspend(FindCountriesParam(), null) }.first { it.code == "CA" }
        // With the country switched to Canada, her stored province is reported as
        // UnexpectedRegion.
        assertEquals(listOf(ProvinceValidator.ValidationError.UnexpectedRegion), errors { copy(country = ValidatedValue.Pending(canada)) })
        assertEquals(listOf(ProvinceValidator.ValidationError.MissingRegion), errors { copy(province = ValidatedValue.Pending(null)) })
        // A missing country gives two errors, the country's first and then the province's.
        assertEquals(listOf(CountryValidator.CountryError.MissingCountry, ProvinceValidator.ValidationError.MissingCountry),
            errors { copy(country = ValidatedValue.Pending(null)) })
    }

    @Test
    fun theMetricsPageTotalsHerClassesAndOpensEachClasssChart() {
        val tabs = page(openProfile(1202), 1) // Alberta Arts, where she rode and took a mat class
        // The metrics page is Compose, so it is read through the semantics texts.
        settle { "730" in composeTexts(tabs) }
        assertTrue(composeTexts(tabs).containsAll(listOf("Your activity", "2", "62")))
        composeClick(tabs, "Your activity")
        // peek waits for PerformanceMetricsActivity to start without taking the intent; the next
        // line takes it and opens that screen.
        settle { shadowOf(app).peekNextStartedActivity()?.component?.className == PerformanceMetricsActivity::class.java.name }
        val metrics = open(shadowOf(app).nextStartedActivity)
        settle { composeTexts(metrics).containsAll(listOf("Reformer Basics", "Mat Pilates")) }
        assertTrue(composeTexts(metrics).containsAll(listOf("11.4", "145/310", "128/162")))
        composeClick(metrics, "Mat Pilates")
        // Waits until some CustomLineChart in the view tree has data set.
        settle { views(metrics.window.decorView).any { it is CustomLineChart && it.data != null } }
        val chart = views(metrics.window.decorView).filterIsInstance<CustomLineChart>().single().data!!.dataSets
        assertEquals(listOf(96f, 135f, 150f, 118f), (0 until 4).map { chart[0].getEntryForIndex(it).y }) // no cadence: the heart rates
        // The second data set holds the average: (96 + 135 + 150 + 118) / 4 = 499 / 4 = 124.75.
        assertEquals(124.75f, chart[1].getEntryForIndex(0).y)
    }

    @Test
    fun herProgressRankAtTheStudioShowsOverThePages() {
        val tabs = openProfile(1202)
        // The rank name, "2" and "12 Classes" must all appear among the Compose texts.
        settle { composeTexts(tabs).containsAll(listOf("Silver", "2", "12 Classes")) }
    }

    /** Jane signs in at [location] (Riverside); the launcher then opens the tabs, and the profile tab is picked. */
    private fun openProfile(location: Long = 1201): Activity {
        val koin = GlobalContext.get()
        // Sign-in runs on an IO coroutine so the main looper stays free for settle; the location
        // must be selected before the login.
        val signIn = CoroutineScope(Dispatchers.IO).async {
            koin.get<InitializeApplicationData>()(InitializeApplicationData.InitializeParams.WithSelectedLocation(location))
            koin.get<ValidateSubmitLogin>()(CredentialsParam("jane.doe@example.com", "Reform2024!")).last()
        }
        settle { signIn.isCompleted }
        // getCompleted returns the result, or rethrows the failure if sign-in failed.
        signIn.getCompleted()
        // The tabs come from a fresh launch, so they start out signed in.
        val tabs = open(launch())
        // The profile tab is selected through the schedule_nav item, once it exists in the menu.
        settle { tabs.findViewById<BottomNavigationView>(R.id.bottom_navigation).menu.findItem(R.id.schedule_nav) != null }
        tabs.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.schedule_nav
        return tabs
    }

    private fun page(tabs: Activity, index: Int) = tabs.also {
        // Waits until the pager holds more pages than index before switching to that page.
        settle { (it.findViewById<ViewPager2>(R.id.profile_pager)?.adapter?.itemCount ?: 0) > index }
        it.findViewById<ViewPager2>(R.id.profile_pager).currentItem = index
    }

    /** The profile tab's "Edit profile", its editor loaded with Jane's profile at Riverside. */
    private fun openEditor(): Activity {
        val tabs = openProfile()
        settle { "Edit profile" in texts(tabs) }
        click(tabs, "Edit profile")
        val editor = open(shadowOf(app).nextStartedActivity)
        // "Portland" in the city field shows that her stored profile has loaded.
        settle { editor.findViewById<EditText>(R.id.cityInput)?.text?.toString() == "Portland" }
        return editor
    }

    /** Saves the editor's edits once they are kept as pending (half a second after the last one); it closes when the studio has them. */
    private fun save(editor: Activity) {
        // Advances the main looper's clock by a second, and the sleep also lets 600 ms of real
        // time pass, so the half-second delay has passed on either clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Thread.sleep(600)
        click(editor, app.getString(R.string.save))
        settle { editor.isFinishing }
        // The editor must close with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
    }

    /**
     * Her client record at site 52310; first throws if there is none.
     */
    private fun jane() = server.data.siteClients.first { it.account == JANE && it.siteId == 52310L }

    private fun <T> onIo(block: suspend () -> T): T {
        // The block runs on IO while settle waits on the main thread; getCompleted returns the
        // value or rethrows the failure.
        val result = CoroutineScope(Dispatchers.IO).async { block() }
        settle { result.isCompleted }
        return result.getCompleted()
    }

    /**
     * Depth first, each parent before its children, hidden views included.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    private fun semantics(activity: Activity): List<SemanticsNode> {
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        // Every Compose root in the view tree, with all of its unmerged semantics nodes.
        return views(activity.window.decorView).filterIsInstance<RootForTest>().flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    /**
     * Nodes without a Text property add nothing; the others add each of their text values.
     */
    private fun composeTexts(activity: Activity) =
        semantics(activity).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }

    private fun composeClick(activity: Activity, text: String) {
        // Takes the first node whose text matches exactly, then climbs to the nearest ancestor
        // that has a click action and invokes it.
        var node: SemanticsNode? = semantics(activity).first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
        while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!()
    }

    /**
     * isShown is true only when the view and all of its ancestors are visible, so texts on hidden
     * pages are left out.
     */
    private fun texts(activity: Activity) =
        views(activity.window.decorView).filter { it.isShown }.mapNotNull { (it as? TextView)?.text?.toString() }

    /**
     * Clicks the first shown TextView whose text matches exactly; first throws if there is none.
     */
    private fun click(activity: Activity, text: String) =
        views(activity.window.decorView).first { it.isShown && (it as? TextView)?.text?.toString() == text }.performClick()
}
