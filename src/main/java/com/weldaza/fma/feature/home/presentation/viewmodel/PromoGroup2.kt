/*
 * Promos under one id and name; PromoGroup aliases this class.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import com.weldaza.fma.model.Promo

class PromoGroup2(
    val groupId: Long,
    val groupName: String,
    val promos: List<Promo>,
)

typealias PromoGroup = PromoGroup2
