package com.weldaza.fma.core.di

import app.model.SubscriberProfileRequiredFieldsEntity

/**
 * Tells whether the custodian birth date is required
 */
internal object ProvidersGetCustodianBirthDateValidatorClosure : (SubscriberProfileRequiredFieldsEntity) -> Boolean {
    /**
     * Reads the same birthDate flag as the dependent check, so one setting governs both.
     */
    override fun invoke(requiredFields: SubscriberProfileRequiredFieldsEntity): Boolean =
        requiredFields.birthDate
}
