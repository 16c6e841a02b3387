/*
 * Reads only the city flag of the given entity; no other field affects the result, and no state is
 * kept between calls.
 */
package com.weldaza.fma.core.di

import app.model.SubscriberProfileRequiredFieldsEntity

/**
 * Tells whether the city is required
 */
internal object ProvidersProvideProfileEditorValidatorClosure5 : (SubscriberProfileRequiredFieldsEntity) -> Boolean {
    override fun invoke(requiredFields: SubscriberProfileRequiredFieldsEntity): Boolean =
        requiredFields.city
}
