/*
 * The names of the client fields the site requires; the list may be null.
 */
package com.weldaza.fma.model

data class GetRequiredClientFieldsResponse(val requiredClientFields: List<String>?)
