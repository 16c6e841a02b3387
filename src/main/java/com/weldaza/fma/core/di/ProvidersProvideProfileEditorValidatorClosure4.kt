/*
 * A singleton function object that reads the address flag from the required-fields entity and
 * returns it without any further check.
 */
package com.weldaza.fma.core.di

import app.model.SubscriberProfileRequiredFieldsEntity

/**
 * Tells whether the address is required
 */
internal object ProvidersProvideProfileEditorValidatorClosure4 : (SubscriberProfileRequiredFieldsEntity) -> Boolean {
    override fun invoke(requiredFields: SubscriberProfileRequiredFieldsEntity): Boolean =
        requiredFields.address
}
