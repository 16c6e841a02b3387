/*
 * Makes video.Difficulty available in app.video under the same name, as an alias.
 */
package app.video

typealias Difficulty = video.Difficulty
