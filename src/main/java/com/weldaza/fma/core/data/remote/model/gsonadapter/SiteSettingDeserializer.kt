/*
 * Gson adapter that reads a site setting's name, value and valueType as strings, then converts the
 * value according to valueType.
 */
package com.weldaza.fma.core.data.remote.model.gsonadapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.weldaza.fma.core.data.remote.model.SiteSetting
import java.lang.reflect.Type

/**
 * Reads a [SiteSetting] with its value typed by "valueType" (Boolean, Int32, else String).
 */
internal class SiteSettingDeserializer : JsonDeserializer<SiteSetting<*>> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): SiteSetting<*> {
        val setting = json.asJsonObject
        // A missing key, or one holding an object, array or JSON null, reads as null.
        fun string(key: String) = setting.get(key)?.takeIf { it.isJsonPrimitive }?.asString
        val valueType = string("valueType")
        // Conversion failures give null rather than an error: "Boolean" with "yes", or "Int32"
        // with "12.5", yields a null value.
        val value: Any? = string("value")?.let {
            when (valueType) {
                "Boolean" -> it.toBooleanStrictOrNull()
                "Int32" -> it.toIntOrNull()
                else -> it
            }
        }
        return SiteSetting(string("name"), value, valueType)
    }
}
