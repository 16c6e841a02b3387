package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.JsonAdapter
import com.weldaza.fma.core.data.remote.model.gsonadapter.SiteSettingDeserializer

/**
 * A named site setting; [valueType] ("String", "Boolean" or "Int32") gives the type of [value].
 */
@JsonAdapter(SiteSettingDeserializer::class)
data class SiteSetting<T>(val name: String?, val value: T?, val valueType: String?)
