/*
 * Holds a JsonParser and exposes it unchanged as jsonParser.
 */
package com.weldaza.fma.core.functional

import com.weldaza.fma.core.data.remote.model.gsonadapter.JsonParser

class JsonParserWrapper(val jsonParser: JsonParser)
