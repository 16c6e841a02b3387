package com.weldaza.fma.core.data.remote.model

/**
 * What the studio calls its autopay (contract) services, set in the gym settings.
 */
enum class AutopaysLabel { Autopays, Memberships, Contracts }

/**
 * What the studio calls its other pricing options, set in the gym settings.
 */
enum class NonAutopaysLabel { PricingOptions, Packages, Passes }

fun String?.toAutoPayLabel(): AutopaysLabel =
    AutopaysLabel.entries.firstOrNull { it.name.equals(this, ignoreCase = true) } ?: AutopaysLabel.Autopays

fun String?.toNonAutopaysLabel(): NonAutopaysLabel =
    NonAutopaysLabel.entries.firstOrNull { it.name.equals(this, ignoreCase = true) } ?: NonAutopaysLabel.PricingOptions

fun AutopaysLabel.toLabelString(): String = name

fun NonAutopaysLabel.toLabelString(): String = name
