/*
 * A stateless object usable wherever a (SubscriberProfileRequiredFieldsEntity) -> Boolean is
 * expected; it returns the entity's emergencyContact flag unchanged.
 */
package com.weldaza.fma.core.di

import app.model.SubscriberProfileRequiredFieldsEntity

/**
 * Tells whether the emergency contact is required
 */
internal object ProvidersProvideProfileEditorValidatorClosure10 : (SubscriberProfileRequiredFieldsEntity) -> Boolean {
    override fun invoke(requiredFields: SubscriberProfileRequiredFieldsEntity): Boolean =
        requiredFields.emergencyContact
}
