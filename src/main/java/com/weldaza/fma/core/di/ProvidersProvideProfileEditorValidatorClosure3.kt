package com.weldaza.fma.core.di

import app.model.SubscriberProfileRequiredFieldsEntity

/**
 * Tells whether the home phone is required
 */
internal object ProvidersProvideProfileEditorValidatorClosure3 : (SubscriberProfileRequiredFieldsEntity) -> Boolean {
    /**
     * Passes the homePhone flag through with no other condition.
     */
    override fun invoke(requiredFields: SubscriberProfileRequiredFieldsEntity): Boolean =
        requiredFields.homePhone
}
