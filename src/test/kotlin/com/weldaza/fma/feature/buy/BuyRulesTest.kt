package com.weldaza.fma.feature.buy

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
        assertTrue(PaymentCardValidator.isCardNumberValid("3782-822463-10005"))
        assertFalse(PaymentCardValidator.isCardNumberValid("4242 4242 4242 4241"))
        assertFalse(PaymentCardValidator.isCardNumberValid("4242 4242 42"))
        assertFalse(PaymentCardValidator.isCardNumberValid("4242 4242 4242 424a"))

        val now = YearMonth.of(2026, 5)
        assertEquals(YearMonth.of(2026, 5), PaymentCardValidator.expiry("05/26", now))
        assertEquals(YearMonth.of(2031, 1), PaymentCardValidator.expiry("1 / 2031", now))
        assertNull(PaymentCardValidator.expiry("04/26", now))
        assertNull(PaymentCardValidator.expiry("13/30", now))
        assertNull(PaymentCardValidator.expiry("0530", now))

        assertTrue(PaymentCardValidator.isSecurityCodeValid("123", "4242424242424242"))
        assertFalse(PaymentCardValidator.isSecurityCodeValid("1234", "4242424242424242"))
        assertTrue(PaymentCardValidator.isSecurityCodeValid("1234", "378282246310005"))
        assertFalse(PaymentCardValidator.isSecurityCodeValid("123", "378282246310005"))
    }
}
