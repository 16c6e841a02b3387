/*
 * Defines the Room database: the entity classes that become its tables, the schema version, the
 * type converters shared by all of them, and one abstract getter per DAO. Room supplies each
 * getter's body, so a DAO is reachable through this database only once it has a getter here. The
 * tables its queries name must belong to entities listed in the @Database annotation.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import cacheentry.CacheEntryEntity
import cacheentry.WapPromoGroupSource
import com.weldaza.fma.core.data.cache.entities.BalanceEntity
import com.weldaza.fma.core.data.cache.entities.CachedRowEntity
import com.weldaza.fma.core.data.cache.entities.ClassCacheEntry
import com.weldaza.fma.core.data.cache.entities.ClientAssignableId
import com.weldaza.fma.core.data.cache.entities.ClientCacheEntity
import com.weldaza.fma.core.data.cache.entities.ClientCreditCardEntity
import com.weldaza.fma.core.data.cache.entities.CountryEntity
import com.weldaza.fma.core.data.cache.entities.FavoriteWapLocationEntity
import com.weldaza.fma.core.data.cache.entities.GenericCachedSiteSetting
import com.weldaza.fma.core.data.cache.entities.GlobalSettingsEntity
import com.weldaza.fma.core.data.cache.entities.LiabilityWaiverAgreementState2
import com.weldaza.fma.core.data.cache.entities.LocationInfoEntity
import com.weldaza.fma.core.data.cache.entities.PassEntity
import com.weldaza.fma.core.data.cache.entities.PaymentMethodEntity
import com.weldaza.fma.core.data.cache.entities.ProfileEntity
import com.weldaza.fma.core.data.cache.entities.PromoEntity2
import com.weldaza.fma.core.data.cache.entities.ProvinceEntity
import com.weldaza.fma.core.data.cache.entities.ServiceCategoryEntity
import com.weldaza.fma.core.data.cache.entities.SubscriberProfileEntity
import com.weldaza.fma.core.data.cache.entities.SubscriberTabEntity
import com.weldaza.fma.core.data.cache.entities.UserBusinessLinkEntity
import com.weldaza.fma.core.data.cache.entities.UserEntity
import com.weldaza.fma.core.data.cache.entities.UserSiteEntity
import com.weldaza.fma.core.data.cache.mapper.converters.StringListTypeConverter
import com.mindbodyonline.videoplayer.data.cache.VideoPlayerTypeConverter
import typeconverter.LocalDateConverter
import typeconverter.PurchaseHistoryConverter

/**
 * Entities come from several packages, including cacheentry. Adding, removing or changing any of
 * these 25 classes changes the schema, and Room then expects the version to be raised above 40. It
 * also needs a migration, or a destructive fallback, where the database is built, or opening an
 * existing database fails.
 */
@Database(
    entities = [
        LocationInfoEntity::class, ClientCacheEntity::class, GlobalSettingsEntity::class, PassEntity::class, UserSiteEntity::class,
        PaymentMethodEntity::class, BalanceEntity::class, UserEntity::class, FavoriteWapLocationEntity::class,
        ServiceCategoryEntity::class, CountryEntity::class, SubscriberTabEntity::class, ProvinceEntity::class,
        SubscriberProfileEntity::class,
        WapPromoGroupSource::class, CacheEntryEntity::class, ClassCacheEntry::class, GenericCachedSiteSetting::class,
        ProfileEntity::class, UserBusinessLinkEntity::class, LiabilityWaiverAgreementState2::class, CachedRowEntity::class,
        ClientCreditCardEntity::class, ClientAssignableId::class, PromoEntity2::class
    ], version = 40
)
/**
 * Converters declared on the database apply to every entity and DAO in it. Removing one of these
 * four leaves Room unable to store any field or parameter whose type only that converter handles.
 */
@TypeConverters(
    PurchaseHistoryConverter::class,
    VideoPlayerTypeConverter::class,
    StringListTypeConverter::class,
    LocalDateConverter::class
)
/**
 * Abstract because Room builds the concrete subclass. The getters take no arguments, and each
 * returns the DAO for its tables.
 */
abstract class BmaDatabase : RoomDatabase() {

    abstract fun userDao(): UserDao

    abstract fun userSiteDao(): UserSiteDao

    abstract fun passesDao(): PassesDao

    abstract fun paymentMethodDao(): PaymentMethodDao

    abstract fun relatedUserDao(): RelatedUserDao

    abstract fun subscriberProfileDao(): SubscriberProfileDao

    abstract fun favoriteWapLocationDao(): FavoriteWapLocationDao

    abstract fun wapLocationDao(): WapLocationDao

    abstract fun wapGlobalSettingsDao(): WapGlobalSettingsDao

    abstract fun serviceCategoryDao(): ServiceCategoryDao

    abstract fun countryDao(): CountryDao

    abstract fun siteSettingsDao(): SiteSettingsDao

    abstract fun subscriberTabDao(): SubscriberTabDao

    abstract fun provinceDao(): ProvinceDao

    abstract fun purchaseHistoryDao(): PurchaseHistoryDao

    abstract fun staffDao(): StaffDao

    abstract fun wapLocationInfoDao(): WapLocationInfoDao

    abstract fun genderOptionDao(): GenderOptionDao

    abstract fun liabilityWaiverAgreementStateDao(): LiabilityWaiverAgreementStateDao

    abstract fun userBusinessLinkDao(): UserBusinessLinkDao

    abstract fun clientCreditCardDao(): ClientCreditCardDao

    abstract fun clientAssignableIdDao(): ClientAssignableIdDao

    abstract fun promoDao(): PromoDao
}
