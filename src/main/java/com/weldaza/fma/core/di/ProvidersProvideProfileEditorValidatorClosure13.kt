package com.weldaza.fma.core.di

import app.model.SubscriberProfileRequiredFieldsEntity

/**
 * Tells whether the last name is required
 */
internal object ProvidersProvideProfileEditorValidatorClosure13 : (SubscriberProfileRequiredFieldsEntity) -> Boolean {
    /**
     * Passes the lastName flag through with no other condition.
     */
    override fun invoke(requiredFields: SubscriberProfileRequiredFieldsEntity): Boolean =
        requiredFields.lastName
}
