package com.weldaza.fma.core.di

import app.model.SubscriberProfileRequiredFieldsEntity

/**
 * Tells whether the dependent birth date is required
 */
internal object ProvidersGetDependentBirthDateValidatorClosure : (SubscriberProfileRequiredFieldsEntity) -> Boolean {
    /**
     * Shares the birthDate flag with the custodian check; both return the same value.
     */
    override fun invoke(requiredFields: SubscriberProfileRequiredFieldsEntity): Boolean =
        requiredFields.birthDate
}
