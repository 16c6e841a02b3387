package com.weldaza.fma.model

/** The signed-in user's client record at a site, by the unique id the site knows the client by. */
class GetClientsResponse(val client: ClientRecord) {
    class ClientRecord(val uniqueId: Long?)
}
