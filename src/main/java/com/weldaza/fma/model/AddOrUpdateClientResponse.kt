package com.weldaza.fma.model

/** The server's answer to saving a client record; [errorCode] and [message] say why it was refused. */
class AddOrUpdateClientResponse(
    val isSuccess: Boolean = true,
    val errorCode: String? = null,
    val message: String? = null,
)
