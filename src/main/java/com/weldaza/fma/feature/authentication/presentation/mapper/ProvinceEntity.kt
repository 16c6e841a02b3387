/*
 * Gives this package's mappers the name ProvinceEntity for the model's Province2 type.
 */
package com.weldaza.fma.feature.authentication.presentation.mapper

typealias ProvinceEntity = app.model.Province2
