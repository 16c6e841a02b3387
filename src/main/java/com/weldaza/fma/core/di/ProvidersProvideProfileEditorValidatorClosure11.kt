package com.weldaza.fma.core.di

import app.model.SubscriberProfileRequiredFieldsEntity

/**
 * Tells whether the first name is required
 */
internal object ProvidersProvideProfileEditorValidatorClosure11 : (SubscriberProfileRequiredFieldsEntity) -> Boolean {
    /**
     * Passes the firstName flag through with no other condition.
     */
    override fun invoke(requiredFields: SubscriberProfileRequiredFieldsEntity): Boolean =
        requiredFields.firstName
}
