/*
 * Declares payment method operations: a suspending fetch and a Flow-based fetch for the same
 * query, clearing stored methods, and deleting one method.
 */
package app.favorites

import app.model.PaymentMethod2
import app.params.FindPaymentMethodsParam
import kotlinx.coroutines.flow.Flow

interface PaymentMethodRepository {
    suspend fun getPaymentMethods(findPaymentMethodsParam: FindPaymentMethodsParam, source: FetchSource?): List<PaymentMethod2>

    suspend fun clearPaymentMethods()

    /**
     * Deletes by unique id and site id, and returns a Boolean result.
     */
    suspend fun deletePaymentMethod(uniqueId: String, siteId: Int): Boolean

    fun observePaymentMethods(findPaymentMethodsParam: FindPaymentMethodsParam, source: FetchSource?): Flow<List<PaymentMethod2>>
}
