package remote.service

import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import java.math.BigDecimal

/** The signed-in user's stored payment methods and account balance. */
interface PaymentMethodRemoteSource {
    suspend fun getPaymentMethods(siteId: Int): List<PaymentMethod>

    suspend fun getAccountBalance(): BigDecimal

    suspend fun deletePaymentMethod(id: String): Boolean
}
