package profile

/** The Volley service the profile's Connect APIs send their requests through. */
typealias AppSettingsProvider = dataservice.MbDataService

typealias ProfileApiAdapter = dataservice.ProfileApi

typealias ProfileApiHandler = api.ConnectV3Api
