package com.weldaza.fma.core.di

import app.model.SubscriberProfileRequiredFieldsEntity

/**
 * Tells whether the postal code is required
 */
internal object ProvidersProvideProfileEditorValidatorClosure6 : (SubscriberProfileRequiredFieldsEntity) -> Boolean {
    /**
     * Passes the postalCode flag through with no other condition.
     */
    override fun invoke(requiredFields: SubscriberProfileRequiredFieldsEntity): Boolean =
        requiredFields.postalCode
}
