/*
 * Aliases video.Difficulty into video.domain, so both names denote one type.
 */
package video.domain

typealias Difficulty = video.Difficulty
