package com.weldaza.fma.feature.buy

import android.app.Activity
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.model.PaymentMethod2
import app.param.CredentialsParam
import com.google.android.material.textfield.TextInputLayout
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import com.weldaza.fma.feature.login.domain.interactor.ValidateSubmitLogin
import com.weldaza.fma.feature.navigation.BottomNavigationTest.Companion.openTabs
import com.weldaza.fma.feature.profile.domain.interactor.GetSortedPaymentMethods
import com.weldaza.fma.start.StartTest.Companion.await
import com.weldaza.fma.start.StartTest.Companion.open
import com.weldaza.fma.start.StartTest.Companion.settle
import com.weldaza.fma.views.AddPaymentCardActivity
import com.weldaza.reformfittrainingclub.R
import kotlinx.coroutines.flow.toList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import request.PaymentMethodRequest
import server.StudioServer
import server.paymentCards

/** Buying at the studio the location picker saved (Alberta Arts), signed in as Jane, against the stand-in studio server. */
@RunWith(RobolectricTestRunner::class)
class BuyTest {
    private val server = StudioServer().start().also { System.setProperty("studio.server", it.url) }
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val jane = "7c0e5a52-4f1e-4b7a-9d43-2b6f1c9e0a11"

    @After
    fun stop() = server.stop()

    private fun signedIn(): Activity = openTabs().also {
        await { GlobalContext.get().get<ValidateSubmitLogin>()(CredentialsParam("jane.doe@example.com", "Reform2024!")).toList() }
    }

    private fun Activity.type(field: Int, text: String) {
        findViewById<TextInputLayout>(field).editText!!.setText(text)
    }

    private fun Activity.error(field: Int) = findViewById<TextInputLayout>(field).error?.toString()

    @Test
    fun aCardIsCheckedThenStoredWithItsLastFourDigitsAndAStoredOneNamedByThem() {
        signedIn()
        val screen = open(AddPaymentCardActivity.newIntent(app, null, true))
        screen.type(R.id.cardNumberLayout, "4111 1111 1111 1112")
        screen.type(R.id.expiryLayout, "13/30")
        screen.type(R.id.securityCodeLayout, "12")
        screen.findViewById<TextView>(R.id.saveCardButton).performClick()
        assertEquals(app.getString(R.string.card_holder_missing), screen.error(R.id.cardHolderLayout))
        assertEquals(app.getString(R.string.card_number_invalid), screen.error(R.id.cardNumberLayout))
        assertEquals(app.getString(R.string.card_expiry_invalid), screen.error(R.id.expiryLayout))
        assertEquals(app.getString(R.string.card_security_code_invalid), screen.error(R.id.securityCodeLayout))

        screen.type(R.id.cardHolderLayout, "Jane Doe")
        screen.type(R.id.cardNumberLayout, "4111 1111 1111 1111")
        screen.type(R.id.expiryLayout, "08/31")
        screen.type(R.id.securityCodeLayout, "123")
        screen.type(R.id.postalCodeLayout, "97214")
        screen.type(R.id.countryLayout, "us")
        screen.findViewById<TextView>(R.id.saveCardButton).performClick()
        assertNull(screen.error(R.id.cardNumberLayout))
        settle { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)

        // the studio keeps the card's last four digits only, as a stored card and on Jane's client record
        val stored = server.data.paymentCards.filter { it.account == jane && it.siteId == 52311L }
        assertEquals(listOf("4242" to false, "1111" to true, "1111" to false), stored.map { it.lastFour to it.studioCard })
        // and the app's stored cards are the studio's, by their last four digits
        val methods = await { GlobalContext.get().get<GetSortedPaymentMethods>().loadPaymentMethods(PaymentMethodRequest(52311)) }
        assertEquals(setOf("4242", "1111"), methods.filterIsInstance<PaymentMethod2.ConnectCreditCard>().map { it.lastFour }.toSet())

        // a stored card to update is named by its last four digits
        val update = open(AddPaymentCardActivity.newIntent(app, PaymentMethod("CreditCard", cardLastFour = "4242"), true))
        assertEquals(app.getString(R.string.pos_card_format, "4242"), update.findViewById<TextView>(R.id.storedCard).text.toString())
    }
}
