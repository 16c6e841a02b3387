package com.weldaza.fma.core.data.remote.service

/** The Connect API's order endpoints; the app calls none of them yet. */
interface OrderRemoteService
