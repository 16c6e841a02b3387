/*
 * Lets this package refer to the shared data service by this name.
 */
package settings

typealias AppSettingsProvider = dataservice.MbDataService
