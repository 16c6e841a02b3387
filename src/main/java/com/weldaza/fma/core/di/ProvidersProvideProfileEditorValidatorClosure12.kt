package com.weldaza.fma.core.di

import app.model.SubscriberProfileRequiredFieldsEntity

/**
 * Tells whether the middle name is required
 */
internal object ProvidersProvideProfileEditorValidatorClosure12 : (SubscriberProfileRequiredFieldsEntity) -> Boolean {
    /**
     * Passes the middleName flag through with no other condition.
     */
    override fun invoke(requiredFields: SubscriberProfileRequiredFieldsEntity): Boolean =
        requiredFields.middleName
}
