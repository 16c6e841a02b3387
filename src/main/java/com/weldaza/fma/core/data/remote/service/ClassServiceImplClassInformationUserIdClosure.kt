/*
 * A no-argument function object that yields IdentityUserId.create() each time it is invoked.
 */
package com.weldaza.fma.core.data.remote.service

import com.weldaza.fma.feature.authentication.domain.IdentityUserId

internal object ClassServiceImplClassInformationUserIdClosure : () -> IdentityUserId {
    override fun invoke(): IdentityUserId = IdentityUserId.create()
}
