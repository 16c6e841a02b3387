/*
 * Converts remote provinces to Province2 and stamps every one with the countryId the caller
 * passes, because that id is not read from the province. Null text fields become empty strings.
 */
package app.mapping

import app.model.Province2
import com.weldaza.fma.core.data.remote.model.Province

fun Province.toProvince(countryId: Int): Province2 {
    return Province2(
        id = id,
        name = name ?: "",
        code = code ?: "",
        countryCode = countryCode ?: "",
        countryId = countryId,
    )
}

fun List<Province>.toProvinceList(countryId: Int): List<Province2> {
    return map { it.toProvince(countryId) }
}
