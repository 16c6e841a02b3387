/*
 * Describes a client's rank, its rank level info, the colors and the program as plain data
 * classes. Every constructor field is nullable, so callers must handle any part missing.
 */
package com.weldaza.fma.feature.profile.domain

/**
 * A client's rank in the studio's Fitmetrix progression.
 */
data class DomainClientRank(
    val id: Int?,
    val attendedClasses: Int?,
    val activeSince: String?,
    val progressionNotStarted: Boolean?,
    val pointsEarned: Int?,
    val rankInfo: DomainRankInfo?,
    val rankInfoStartDate: String?,
    val isInGracePeriod: Boolean?,
    val requiredClasses: Int? = null,
    val programInfo: DomainProgramInfo? = null,
    val rankStatus: String? = null
)

/**
 * Carries the rank's level details: name and plural name, level number, the points for the next
 * level, and two colors.
 */
data class DomainRankInfo(
    val id: Int?,
    val color: DomainColor?,
    val level: Int?,
    val name: String?,
    val pluralName: String?,
    val nextLevelPoints: Int?,
    val description: String?,
    val badgeColor: DomainColor?
)

/**
 * Both parts are nullable and kept as given.
 */
data class DomainColor(val hex: String?, val abbreviation: String?)

data class DomainProgramInfo(val name: String?)

/**
 * ClientRank and ClientRank2 name the same class, so values pass between code using either name
 * without conversion.
 */
typealias ClientRank = DomainClientRank

typealias ClientRank2 = DomainClientRank
