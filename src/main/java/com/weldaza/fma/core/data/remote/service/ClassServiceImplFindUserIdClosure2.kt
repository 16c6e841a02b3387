/*
 * A function object that never returns: invoking it throws an HttpException with status 401 and a
 * plain-text message.
 */
package com.weldaza.fma.core.data.remote.service

import com.weldaza.fma.core.data.remote.exception.HttpException

internal object ClassServiceImplFindUserIdClosure2 : () -> Nothing {
    override fun invoke(): Nothing = throw HttpException(401, "text/plain", "User was not available")
}
