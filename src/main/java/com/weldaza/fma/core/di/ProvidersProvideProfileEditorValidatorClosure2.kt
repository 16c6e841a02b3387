package com.weldaza.fma.core.di

import app.model.SubscriberProfileRequiredFieldsEntity

/**
 * Tells whether the work phone is required
 */
internal object ProvidersProvideProfileEditorValidatorClosure2 : (SubscriberProfileRequiredFieldsEntity) -> Boolean {
    /**
     * Passes the workPhone flag through with no other condition.
     */
    override fun invoke(requiredFields: SubscriberProfileRequiredFieldsEntity): Boolean =
        requiredFields.workPhone
}
