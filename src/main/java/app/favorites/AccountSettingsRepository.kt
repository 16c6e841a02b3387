/*
 * Declares a suspending lookup that returns a list of gender option entities for a query parameter
 * and an optional fetch source.
 */
package app.favorites

import app.model.GenderOptionEntity
import app.params.FindGenderOptionsParam

interface AccountSettingsRepository {
    suspend fun getAccountSettings(param: FindGenderOptionsParam, source: FetchSource?): List<GenderOptionEntity>
}
