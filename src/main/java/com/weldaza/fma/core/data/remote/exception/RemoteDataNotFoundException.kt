/*
 * An exception carrying only a message, for remote data not found.
 */
package com.weldaza.fma.core.data.remote.exception

class RemoteDataNotFoundException(message: String) : Exception(message)
