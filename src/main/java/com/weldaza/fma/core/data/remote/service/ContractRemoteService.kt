package com.weldaza.fma.core.data.remote.service

/** The rest API's contract endpoints; the app calls none of them yet. */
interface ContractRemoteService
