package com.weldaza.fma.model

data class Promo(
    val number: Int,
    val title: String,
    val url: String,
    val link: String,
    val flurryId: String
)
