package com.weldaza.fma.feature.authentication.presentation

/** The sign-up form's steps: the e-mail address first, then the password, name and country. */
enum class CreateAccountStep {
    Step1,
    Step2
}
