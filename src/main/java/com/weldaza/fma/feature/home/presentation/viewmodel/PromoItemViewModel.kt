/*
 * Holds one promo entry for a list row, exposing its URL and group name as LiveData and reporting
 * that entry's group through selectedGroup when selectCurrentGroup is called.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map

import app.model.HomeWhatsHotEntity

import com.weldaza.fma.core.domain.WapPromoGroupEntity
import com.weldaza.fma.core.functional.SingleLiveEvent

internal class PromoItemViewModel : ViewModel() {
    private val promo = MutableLiveData<HomeWhatsHotEntity>()
    private val mutableSelectedGroup = SingleLiveEvent<WapPromoGroupEntity>()
    val selectedGroup: LiveData<WapPromoGroupEntity> = mutableSelectedGroup

    /**
     * Recomputed from the held promo each time it changes, while observed; title below works the
     * same way.
     */
    val url = promo.map {
        it.firstPromo.url
    }

    val title = promo.map {
        it.promoGroup.name
    }

    /**
     * Reads promo.value, which setPromo updates asynchronously via postValue, so a call straight
     * after setPromo can still see the old or null value and then emits nothing.
     */
    fun selectCurrentGroup() {
        this.promo.value?.promoGroup?.let {
            mutableSelectedGroup.postValue(it)
        }
    }

    fun setPromo(entity: HomeWhatsHotEntity) {
        this.promo.postValue(entity)
    }
}
