/*
 * Adds a rating's up and down votes into one total count.
 */
package app.booking.ext

import app.model.RatingEntity

fun RatingEntity.total(): Int = upVotes + downVotes
