/*
 * Gson adapter that picks a HomeModuleData subclass from the JSON "type" field, then has Gson read
 * the same object as that class. An unknown or missing type yields Unknown rather than an error.
 */
package com.weldaza.fma.core.data.remote.model.gsonadapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.weldaza.fma.core.data.remote.model.HomeModuleData
import java.lang.reflect.Type

/**
 * Reads a [HomeModuleData] as the subclass its "type" names.
 */
internal class HomeModuleDataDeserializer : JsonDeserializer<HomeModuleData> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): HomeModuleData {
        // Null when "type" is absent or not a primitive; asJsonObject throws if the module itself
        // is not a JSON object.
        val type = json.asJsonObject.get("type")?.takeIf { it.isJsonPrimitive }?.asString
        return when (type) {
            "NoUpcomingVisit" -> HomeModuleData.NoUpcomingVisit
            else -> types[type]?.let { context.deserialize<HomeModuleData>(json, it) } ?: HomeModuleData.Unknown
        }
    }

    private companion object {
        /**
         * Keys are simple names, so "WelcomeMessage" maps to the WelcomeMessage class;
         * NoUpcomingVisit is handled before this lookup.
         */
        val types = listOf(
            HomeModuleData.WelcomeMessage::class.java,
            HomeModuleData.NextClassVisit::class.java,
            HomeModuleData.NextAppointmentVisit::class.java,
            HomeModuleData.UpcomingClasses::class.java,
            HomeModuleData.LastClassVisit::class.java,
            HomeModuleData.LastAppointmentVisit::class.java,
            HomeModuleData.NewVideos::class.java,
        ).associateBy { it.simpleName }
    }
}
