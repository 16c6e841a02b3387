package app.mapping3

import app.model.PaymentMethod2
import com.weldaza.fma.core.data.cache.entities.ProfileEntity
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.profile.domain.UserIdentityInfo
import com.weldaza.fma.feature.profile.presentation.PaymentMethodItem

/**
 * identityUserId is wrapped with IdentityUserId.of, and the name and email fields are copied
 * unchanged.
 */
fun ProfileEntity.toProfile(): UserIdentityInfo.RelatedUserIdentityInfo {
    return UserIdentityInfo.RelatedUserIdentityInfo(
        identityUserId = IdentityUserId.Companion.of(this.identityUserId),
        firstName = this.firstName,
        lastName = this.lastName,
        email = this.email,
    )
}

/**
 * Keeps order and size, so an empty list gives an empty list.
 */
fun List<ProfileEntity>.toProfiles(): List<UserIdentityInfo.RelatedUserIdentityInfo> {
    return this.map { it.toProfile() }
}

/**
 * Updates the studioName property of the PaymentMethod sealed class.
 * Only affects Account and SubscriberCreditCard types.
 * Other types are returned unchanged.
 *
 * @param name The new studio name to set.
 * @return PaymentMethod with updated studioName, or unchanged for other types.
 */
fun PaymentMethod2.withName(name: String): PaymentMethod2 =
    when (this) {
        is PaymentMethod2.Account -> copy(studioName = name)
        is PaymentMethod2.SubscriberCreditCard -> copy(studioName = name)
        else -> this
    }

/**
 * Wraps the payment method unchanged in a PaymentMethodState presentation item.
 */
fun PaymentMethod2.toProfilePresentation(): PaymentMethodItem =
    PaymentMethodItem.PaymentMethodState(
        paymentMethodEntity = this
    )
