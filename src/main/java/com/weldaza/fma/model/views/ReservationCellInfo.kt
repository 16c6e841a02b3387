package com.weldaza.fma.model.views

/** A row of a booking screen: its title and text; a row with an arrow can be tapped to edit it. */
class ReservationCellInfo(
    var title: String? = null,
    var text: String? = null,
    var isShowArrow: Boolean = false,
    var textDescription: String? = null,
)
