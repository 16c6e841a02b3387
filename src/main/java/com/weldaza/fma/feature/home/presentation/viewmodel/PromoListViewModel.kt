/*
 * Turns a list of promo entries into one PromoItemViewModel per entry and merges every item's
 * group selection into this model's selectedGroup. Items are rebuilt each time setPromos posts a
 * new list while promoViewModels is observed.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map

import app.model.HomeWhatsHotEntity

import com.weldaza.fma.core.domain.WapPromoGroupEntity
import com.weldaza.fma.core.functional.EventLiveData

internal class PromoListViewModel : ViewModel() {
    private val promoList = MutableLiveData<List<HomeWhatsHotEntity>>()
    private val mutableSelectedGroup = EventLiveData<WapPromoGroupEntity>()
    val selectedGroup: LiveData<WapPromoGroupEntity> = mutableSelectedGroup


    val promoViewModels: LiveData<List<PromoItemViewModel>> =
        promoList.map { promos ->
            promos.map { promo ->
                PromoItemViewModel().apply {
                    setPromo(promo)
                    // Inside apply, selectedGroup is the new item's own LiveData, so a group that
                    // item reports is passed through PromoGroupForwarder into this list's event.
                    mutableSelectedGroup.addSource(selectedGroup, PromoGroupForwarder(this@PromoListViewModel))
                }
            }
        }

    fun setPromos(items: List<HomeWhatsHotEntity>) {
        this.promoList.postValue(items)
    }

    /**
     * Static nested class, so it holds the outer view model only through target.
     */
    private class PromoGroupForwarder(private val target: PromoListViewModel) : Observer<WapPromoGroupEntity> {

        override fun onChanged(promoGroup: WapPromoGroupEntity) {
            target.mutableSelectedGroup.postValue(promoGroup)
        }
    }
}
