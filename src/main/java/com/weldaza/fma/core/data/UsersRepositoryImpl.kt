/*
 * Implements UsersRepository with a UsersRestApi and a LiabilityWaiverAgreementStateDao but
 * declares no members of its own.
 */
package com.weldaza.fma.core.data

import com.weldaza.fma.core.data.cache.LiabilityWaiverAgreementStateDao
import repository.UsersRepository
import rest.UsersRestApi

class UsersRepositoryImpl(
    private val usersRestApi: UsersRestApi,
    private val liabilityWaiverAgreementStateDao: LiabilityWaiverAgreementStateDao
) : UsersRepository
