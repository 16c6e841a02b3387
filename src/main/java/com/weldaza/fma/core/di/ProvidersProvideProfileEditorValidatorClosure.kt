package com.weldaza.fma.core.di

import app.model.SubscriberProfileRequiredFieldsEntity

/**
 * Tells whether the mobile phone is required
 */
internal object ProvidersProvideProfileEditorValidatorClosure : (SubscriberProfileRequiredFieldsEntity) -> Boolean {
    /**
     * Passes the mobilePhone flag through with no other condition.
     */
    override fun invoke(requiredFields: SubscriberProfileRequiredFieldsEntity): Boolean =
        requiredFields.mobilePhone
}
