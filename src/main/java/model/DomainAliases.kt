/*
 * Gives app.model's domain types the names other packages import them under. Several types can be
 * reached by two names, such as Province and ProvinceEntity, or Country and CountryEntity.
 */
package model

import app.model.CategoryFilter
import app.model.GlobalSettingsEntity
import app.model.GymSettings2
import app.model.LocationEntity2
import app.model.NumericValue
import app.model.PaymentMethod2
import app.model.Province2
import app.model.StaffEntity
import app.model.UserProfile2
import app.model.FlowUseCase

// The domain models of app.model, under the names other packages import them by

typealias ProvinceEntity = Province2
typealias Province = Province2
typealias SiteId = NumericValue
typealias SiteSettingEntity = app.model.SiteSettingEntity
typealias LocationInfoEntity = app.model.LocationInfoEntity
/**
 * AutopayOption is CategoryFilter itself, not a separate autopay type.
 */
typealias AutopayOption = CategoryFilter
typealias UserProfile = UserProfile2
typealias Location = LocationEntity2
typealias GlobalSettings = GlobalSettingsEntity
typealias StaffMember = StaffEntity
typealias CountryEntity = app.model.CountryEntity
typealias Country = app.model.CountryEntity
typealias VisitEntity = app.model.VisitEntity
typealias UserSiteEntity = app.model.UserSiteEntity
typealias UserSite = app.model.UserSiteEntity
typealias PaymentMethodEntity = PaymentMethod2
typealias GymSettings = GymSettings2
/**
 * ModelLoader is FlowUseCase with the same Param and Result order.
 */
typealias ModelLoader<Param, Result> = FlowUseCase<Param, Result>
/**
 * MenuEntry and CachedResult here refer to the "More" menu's sealed types in menu.model.
 */
typealias MenuEntry = menu.model.MenuEntry
typealias CachedResult = menu.model.CachedResult
