/*
 * The site's client referral types, an empty list by default.
 */
package com.weldaza.fma.model

data class GetClientReferralTypesResponse(val clientReferralTypes: List<String> = emptyList())
