package com.weldaza.fma.core.data.remote.model.gsonadapter

import com.google.gson.Gson
import java.lang.reflect.Type

/**
 * Reads JSON into the remote models (their polymorphic types carry their own adapters).
 */
class JsonParser(private val gson: Gson) {
    fun <T> parse(json: String, type: Type): T = gson.fromJson(json, type)
}
