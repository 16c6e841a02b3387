/*
 * Builds one promo cache row per promo for a given group and gym, keeping list order.
 */
package cache.mapping

import com.weldaza.fma.core.data.cache.entities.PromoEntity2
import com.weldaza.fma.model.Promo

/**
 * The row id is groupId with the number appended, so group "home" and number 3 give "home3".
 */
fun Promo.toPromoEntity(groupId: String, gymId:String): PromoEntity2 {
    return PromoEntity2(
        id = groupId.plus(number),
        gymId = gymId,
        groupId = groupId,
        number = number,
        title = title,
        url = url,
        link = link,
        flurryId = flurryId)
}

fun List<Promo>.toPromoEntities(groupId: String, gymId: String): List<PromoEntity2> {
    return map {
        it.toPromoEntity(groupId, gymId)
    }
}
