package com.weldaza.fma.feature.buy

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.location.CredentialsManager
import app.model.PaymentMethod2
import app.param.CredentialsParam
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import com.weldaza.fma.core.data.remote.model.ServiceCategory
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.location.QuickPickerDialogFragment
import com.weldaza.fma.feature.login.domain.interactor.StoreLegacyInfo
import com.weldaza.fma.feature.login.domain.interactor.ValidateSubmitLogin
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.feature.navigation.BottomNavigationTest.Companion.destination
import com.weldaza.fma.feature.navigation.BottomNavigationTest.Companion.openTabs
import com.weldaza.fma.feature.profile.domain.interactor.GetPurchaseHistory
import com.weldaza.fma.feature.profile.domain.interactor.GetSortedPaymentMethods
import com.weldaza.fma.start.StartTest.Companion.await
import com.weldaza.fma.start.StartTest.Companion.open
import com.weldaza.fma.start.StartTest.Companion.settle
import com.weldaza.fma.views.AddPaymentCardActivity
import com.weldaza.reformfittrainingclub.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import request.PaymentMethodRequest
import server.Reply
import server.approvedPayments
import server.StudioServer
import server.passes
import server.paymentCards

/** Buying at the studio the location picker saved (Alberta Arts), signed in as Jane, against the stand-in studio server. */
@RunWith(RobolectricTestRunner::class)
class BuyTest {
    /**
     * A new server for each test, with its url published before any screen starts. stop() shuts it
     * down.
     */
    private val server = StudioServer().start().also { System.setProperty("studio.server", it.url) }
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * The account id the server keys passes and payment cards by.
     */
    private val jane = "7c0e5a52-4f1e-4b7a-9d43-2b6f1c9e0a11"

    @After
    fun stop() = server.stop()

    companion object {
        /** On the pricing page [pricing], chooses the option [name] and lets the checkout run until [done]. */
        fun choose(pricing: Activity, name: String, done: () -> Boolean) {
            // Options are matched by their name text, not by position, so their order does not
            // matter.
            val options = pricing.findViewById<RecyclerView>(R.id.list)
            // A lambda, evaluated again on each call, because the rows are not laid out when
            // choose starts.
            val row = { (0 until options.childCount).map(options::getChildAt).firstOrNull { it.findViewById<TextView?>(R.id.name)?.text?.toString() == name } }
            settle { row() != null }
            row()!!.performClick()
            // done decides when checkout is over. It checks finishing on success, the failure
            // dialog on a decline, and the card form being started when no card is stored.
            settle(done)
        }
    }

    private fun signIn() {
        // toList collects the login flow to its end, so sign-in has finished before the next step.
        await { GlobalContext.get().get<ValidateSubmitLogin>()(CredentialsParam("jane.doe@example.com", "Reform2024!")).toList() }
    }

    /** Opens the Buy tab as the app's link does; returns the tabs once the categories or the signed-out state show. */
    private fun openBuyTab(): FragmentActivity {
        // launch only asks the application to start the tabs. The started intent is then taken and
        // opened by hand.
        BottomNavigationActivity.launch(app, Uri.parse("buy://categories"))
        settle { shadowOf(app).peekNextStartedActivity() != null }
        val tabs = open(shadowOf(app).nextStartedActivity) as FragmentActivity
        // Returns only once navigation has reached the Buy destination.
        settle { destination(tabs) == R.id.buy_nav }
        return tabs
    }

    /**
     * Casts every child to TextView, so a row that is not a TextView throws.
     */
    private fun RecyclerView.names() = (0 until childCount).map { (getChildAt(it) as TextView).text.toString() }

    /**
     * Sets the layout's edit text, and throws if the layout has none.
     */
    private fun Activity.type(field: Int, text: String) {
        findViewById<TextInputLayout>(field).editText!!.setText(text)
    }

    /**
     * Null when the field shows no error.
     */
    private fun Activity.error(field: Int) = findViewById<TextInputLayout>(field).error?.toString()

    @Test
    fun theBuyTabListsTheStudiosCategoriesThePickerSwitchesStudioAndACategoryOpensItsPricing() {
        // More's Buy item opens the Buy tab, which asks a guest to sign in
        val signedOut = openTabs()
        signedOut.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.more_nav
        // Position 0 of More's list is the item tapped.
        settle { signedOut.findViewById<RecyclerView>(R.id.moreRecyclerView)?.findViewHolderForAdapterPosition(0) != null }
        signedOut.findViewById<RecyclerView>(R.id.moreRecyclerView).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        settle { destination(signedOut) == R.id.buy_nav && signedOut.findViewById<View?>(R.id.logged_out_state)?.isShown == true }
        signedOut.findViewById<View>(R.id.sign_in).performClick()
        // Sign in only starts the authentication activity. The test does not complete it and signs
        // in directly next.
        assertEquals(AuthenticationActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)

        signIn()
        val tabs = openBuyTab()
        val list = tabs.findViewById<RecyclerView>(R.id.categoryList)
        // Three categories at the saved location.
        settle { list.childCount == 3 }
        assertEquals(listOf("Autopays", "Class packs", "Private sessions"), list.names())

        // the quick picker switches to the other studio, whose categories show (its livestream one is not sold here)
        tabs.findViewById<Toolbar>(R.id.userBar).menu.performIdentifierAction(R.id.locationSelector, 0)
        // The picker is a child of the nav host's primary fragment, so it is looked for there and
        // not in the activity's manager.
        val categories = tabs.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!
        settle { categories.childFragmentManager.fragments.any { it is QuickPickerDialogFragment } }
        val picker = categories.childFragmentManager.fragments.filterIsInstance<QuickPickerDialogFragment>().single()
        // One other location is listed.
        settle { picker.dialog?.findViewById<RecyclerView>(R.id.list)?.childCount == 1 }
        picker.dialog!!.findViewById<RecyclerView>(R.id.list).getChildAt(0).performClick()
        settle { list.names() == listOf("Reformer classes") }

        // a category opens its pricing options in BuyActivity; a purchase there comes back as a success dialog
        list.getChildAt(0).performClick()
        // The tap starts BuyActivity for a result. The intent is only read here, not opened.
        val pricing = shadowOf(tabs).nextStartedActivityForResult.intent
        assertEquals(BuyActivity::class.java.name, pricing.component?.className)
        assertEquals("Reformer classes", (pricing.getSerializableExtra("posServicesFragment_ARG_CATEGORY") as ServiceCategory).name)
        // 555 with the product name extra is the result a finished purchase returns, as the
        // approved-payment test below asserts. The name fills the success message.
        shadowOf(tabs).receiveResult(pricing, 555, Intent().putExtra("ShoppingCart.ARG_PRODUCT_NAME", "Drop-in class"))
        settle { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(app.getString(R.string.checkout_success_message, "Drop-in class"),
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
    }

    @Test
    fun pricingThatDidNotLoadOffersARefreshThatLoadsIt() {
        var down = true
        // Overrides the categories route. down is read on every request, so flipping it changes
        // the later replies.
        server.route("GET", "gateway/v1/subscribers/buy/categories/{gymId}") {
            if (down) Reply.error(503, "unavailable")
            else Reply.ok(mapOf("categories" to listOf(mapOf("id" to 31, "name" to "Class packs", "type" to "Class")), "hasAutoPays" to false))
        }
        openTabs()
        signIn()
        val tabs = openBuyTab()
        val header = tabs.findViewById<TextView>(R.id.empty_header)
        // The failure state shows after the 503.
        settle { header.isShown }
        assertEquals(app.getString(R.string.sorry_pricing_didnt_load), header.text.toString())
        assertEquals(app.getString(R.string.refresh), tabs.findViewById<TextView>(R.id.empty_subheader).text.toString())

        down = false
        // The subheader reads refresh and is the control that reloads.
        tabs.findViewById<View>(R.id.empty_subheader).performClick()
        val list = tabs.findViewById<RecyclerView>(R.id.categoryList)
        settle { list.isShown && list.childCount == 1 }
        assertEquals(listOf("Class packs"), list.names())
    }

    @Test
    fun aCardIsCheckedThenStoredWithItsLastFourDigitsAndAStoredOneNamedByThem() {
        openTabs()
        signIn()
        val screen = open(AddPaymentCardActivity.newIntent(app, null, true))
        // Every field is wrong here: the number fails the checksum, month 13 is out of range, the
        // code is too short and the holder is empty.
        screen.type(R.id.cardNumberLayout, "4111 1111 1111 1112")
        screen.type(R.id.expiryLayout, "13/30")
        screen.type(R.id.securityCodeLayout, "12")
        screen.findViewById<TextView>(R.id.saveCardButton).performClick()
        // All four errors come from one save tap, so every field is checked at once.
        assertEquals(app.getString(R.string.card_holder_missing), screen.error(R.id.cardHolderLayout))
        assertEquals(app.getString(R.string.card_number_invalid), screen.error(R.id.cardNumberLayout))
        assertEquals(app.getString(R.string.card_expiry_invalid), screen.error(R.id.expiryLayout))
        assertEquals(app.getString(R.string.card_security_code_invalid), screen.error(R.id.securityCodeLayout))

        screen.type(R.id.cardHolderLayout, "Jane Doe")
        screen.type(R.id.cardNumberLayout, "5555 5555 5555 4444")
        screen.type(R.id.expiryLayout, "08/31")
        screen.type(R.id.securityCodeLayout, "123")
        screen.type(R.id.postalCodeLayout, "97214")
        screen.type(R.id.countryLayout, "us")
        screen.findViewById<TextView>(R.id.saveCardButton).performClick()
        // The number error is gone on the second save.
        assertNull(screen.error(R.id.cardNumberLayout))
        settle { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)

        // the studio keeps the card's last four digits only, as a stored card and on Jane's client record
        val stored = server.data.paymentCards.filter { it.account == jane && it.siteId == 52311L }
        // Order matters: the 4242 card already on the server, then the new card's two records, the
        // one with studioCard true first.
        assertEquals(listOf("4242" to false, "4444" to true, "4444" to false), stored.map { it.lastFour to it.studioCard })
        // and the app's stored cards are the studio's, by their brand (as the wallet's card names read it) and last four digits
        val methods = await { GlobalContext.get().get<GetSortedPaymentMethods>().loadPaymentMethods(PaymentMethodRequest(52311)) }
        // Compared as a set, so the order the methods are sorted in is not tested.
        assertEquals(setOf("Visa" to "4242", "MasterCard" to "4444"), methods.filterIsInstance<PaymentMethod2.ConnectCreditCard>().map { it.type to it.lastFour }.toSet())

        // a stored card to update is named by its last four digits
        val update = open(AddPaymentCardActivity.newIntent(app, PaymentMethod("CreditCard", cardLastFour = "4242"), true))
        assertEquals(app.getString(R.string.pos_card_format, "4242"), update.findViewById<TextView>(R.id.storedCard).text.toString())
    }

    /** From the Buy tab, chooses the studio's 5 class pack in its class packs and lets the checkout run until [done]. */
    private fun buyClassPack(done: (FragmentActivity) -> Boolean): FragmentActivity {
        openTabs()
        signIn()
        // the studio's site and Jane's client id there, as the splash stores them for a signed-in user
        CredentialsManager.getInstance(app).setSelectedSiteId("52311")
        await { GlobalContext.get().get<StoreLegacyInfo>()(null) }
        val tabs = openBuyTab()
        val categories = tabs.findViewById<RecyclerView>(R.id.categoryList)
        settle { categories.childCount == 3 }
        // Index 1 is the class packs category, of the three listed.
        categories.getChildAt(1).performClick()
        // Unlike the first test, the pricing intent is opened here, so checkout actually runs.
        val pricing = open(shadowOf(tabs).nextStartedActivityForResult.intent) as FragmentActivity
        choose(pricing, "5 class pack") { done(pricing) }
        return pricing
    }

    @Test
    fun theStandInDeclinesTheStoredCardSoThePricingShowsThePaymentFailedAndNoPassIsAdded() {
        // Pass count before buying, to show the declined payment added none.
        val passes = server.data.passes.size
        val failed = app.getString(R.string.pos_payment_failed)
        // jane is not in approvedPayments, so the stored card is declined, and done waits for the
        // failure message.
        buyClassPack { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString() == failed }
        assertEquals(true, ShadowDialog.getLatestDialog().isShowing)
        assertEquals(passes, server.data.passes.size)
    }

    @Test
    fun aPaymentTheTestApprovesReturnsThePurchaseToTheBuyTabAndThePassAndThePurchaseLandInJanesRecords() {
        server.data.approvedPayments.add(jane)
        val pricing = buyClassPack { it.isFinishing }
        // 555 with the product name is the result the Buy tab takes as a success.
        assertEquals(555, shadowOf(pricing).resultCode)
        assertEquals("5 class pack", shadowOf(pricing).resultIntent.getStringExtra("ShoppingCart.ARG_PRODUCT_NAME"))
        val pass = server.data.passes.last()
        assertEquals(listOf(jane, 52311L, "5 class pack", 5), listOf(pass.account, pass.siteId, pass.name, pass.sessionsRemaining))
        // and the purchase heads her wallet's purchase history
        val history = await { GlobalContext.get().get<GetPurchaseHistory>()(true).first { it.isNotEmpty() } }
        // The 5 class pack costs 120.
        assertEquals("5 class pack" to 120.0, history.first().let { it.description to it.purchaseAmount.toDouble() })
    }

    @Test
    fun withNoStoredCardTheCardAddedThenPaysAndThePurchaseReturns() {
        // Removes the stored card pm-1, so checkout has to ask for a card.
        server.data.paymentCards.removeIf { it.id == "pm-1" }
        server.data.approvedPayments.add(jane)
        var request: Intent? = null // the card form, after the earlier screens' starts
        // Pops each intent started for a result and keeps the card form, skipping the earlier
        // starts. done becomes true once the form is found.
        val pricing = buyClassPack { p -> request = generateSequence { shadowOf(p).nextStartedActivityForResult?.intent }
            .firstOrNull { it.component?.className == AddPaymentCardActivity::class.java.name }; request != null }
        val form = open(request!!)
        form.type(R.id.cardHolderLayout, "Jane Doe")
        form.type(R.id.cardNumberLayout, "4111 1111 1111 1111")
        form.type(R.id.expiryLayout, "08/31")
        form.type(R.id.securityCodeLayout, "123")
        form.findViewById<TextView>(R.id.saveCardButton).performClick()
        settle { form.isFinishing }
        // Hands the form's result back to the pricing screen, which then finishes with 555.
        shadowOf(pricing).receiveResult(request, shadowOf(form).resultCode, null)
        settle { pricing.isFinishing }
        assertEquals(555, shadowOf(pricing).resultCode)
    }
}
