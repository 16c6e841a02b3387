/*
 * Plain JUnit checks, without Robolectric, of two pieces of buying logic: PaymentCardValidator's
 * rules for card number, expiry and security code, and PosConsumptionMap's split of a cart total
 * among payment methods. The expiry checks take the current month as an argument, so results do
 * not depend on the clock. The split test starts from a cart of 120 paid by one card, then adds
 * balances and removes one to show how the amounts move.
 */
package com.weldaza.fma.feature.buy

import com.mindbodyonline.android.api.sales.model.payments.CartPaymentItem
import com.mindbodyonline.android.api.sales.model.payments.Consumption
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import com.mindbodyonline.android.api.sales.model.pos.cart.Cart
import com.mindbodyonline.android.api.sales.model.pos.cart.CartTotals
import com.weldaza.fma.util.PosConsumptionMap
import java.math.BigDecimal
import java.time.YearMonth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class BuyRulesTest {

    @Test
    fun aCardNeedsALuhnValidNumberAnExpiryNotPastAndItsBrandsSecurityCode() {
        assertTrue(PaymentCardValidator.isCardNumberValid("4242 4242 4242 4242"))
        // Spaces or dashes as separators are both accepted, and this 15-digit number is expected
        // to be valid.
        assertTrue(PaymentCardValidator.isCardNumberValid("3782-822463-10005"))
        assertFalse(PaymentCardValidator.isCardNumberValid("4242 4242 4242 4241"))
        // Only ten digits, so it is rejected.
        assertFalse(PaymentCardValidator.isCardNumberValid("4242 4242 42"))
        assertFalse(PaymentCardValidator.isCardNumberValid("4242 4242 4242 424a"))

        val now = YearMonth.of(2026, 5)
        // A month equal to now is still valid, and two-digit years read as 2000 plus the year: 26
        // gives 2026.
        assertEquals(YearMonth.of(2026, 5), PaymentCardValidator.expiry("05/26", now))
        assertEquals(YearMonth.of(2031, 1), PaymentCardValidator.expiry("1 / 2031", now))
        // A past month, month 13 and a value with no separator all give null.
        assertNull(PaymentCardValidator.expiry("04/26", now))
        assertNull(PaymentCardValidator.expiry("13/30", now))
        assertNull(PaymentCardValidator.expiry("0530", now))

        // The card number decides the code length: 3 digits for the 16-digit number, 4 for the
        // 15-digit one.
        assertTrue(PaymentCardValidator.isSecurityCodeValid("123", "4242424242424242"))
        assertFalse(PaymentCardValidator.isSecurityCodeValid("1234", "4242424242424242"))
        assertTrue(PaymentCardValidator.isSecurityCodeValid("1234", "378282246310005"))
        assertFalse(PaymentCardValidator.isSecurityCodeValid("123", "378282246310005"))
    }

    @Test
    fun aCartsTotalIsPaidFromBalancesFirstAndTheStoredCardTakesTheRest() {
        val card = PaymentMethod("CreditCard", token = "pm-1", cardLastFour = "4242")
        val credit = PaymentMethod("Account", token = "account", balance = BigDecimal("20"))
        val giftCard = PaymentMethod("GiftCard", token = "gift", balance = BigDecimal("50"))
        // Cart total 120, all of it assigned to the card.
        val cart = Cart(CartTotals(total = BigDecimal("120")), listOf(CartPaymentItem(card, Consumption(BigDecimal("120")))))

        val totals = PosConsumptionMap(cart)
        assertEquals(BigDecimal("120"), totals.getAmount(card))
        // Each balance takes from the card's share up to its own size: gift 50 and credit 20 leave
        // the card 120 - 50 - 20 = 50.
        totals.assignBalance(giftCard)
        totals.assignBalance(credit)
        assertEquals(listOf(BigDecimal("20"), BigDecimal("50"), BigDecimal("50")), listOf(credit, giftCard, card).map(totals::getAmount))
        assertTrue(totals.isFullyCovered)

        // a balance the total doesn't need is left; a removed method's share goes back to the card
        totals.removePaymentMethod(credit)
        // Removing credit returns its 20 to the card, 50 + 20 = 70, while gift stays at 50.
        assertEquals(listOf(BigDecimal("50"), BigDecimal("70")), listOf(giftCard, card).map(totals::getAmount))
        // Built from a plain total. A balance of 50 against a total of 30 is capped at 30.
        val small = PosConsumptionMap(BigDecimal("30")).apply { assignBalance(giftCard) }
        assertEquals(BigDecimal("30"), small.getAmount(giftCard))

        // the amounts and the total survive the screen's saved state
        assertEquals(totals, PosConsumptionMap(totals.toBundle()))
    }
}
