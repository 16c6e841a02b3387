/*
 * Wraps the unqualified JsonParser from the scope in a new JsonParserWrapper on every invocation.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.remote.model.gsonadapter.JsonParser
import com.weldaza.fma.core.functional.JsonParserWrapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KoinModulesNetworkingCoreModuleClosure1x4 : (Scope, ParametersHolder) -> JsonParserWrapper {

    override fun invoke(scope: Scope, parameters: ParametersHolder): JsonParserWrapper {
        // Koin throws if no unqualified JsonParser is registered.
        return JsonParserWrapper(scope.get<JsonParser>(JsonParser::class, null, null))
    }
}
