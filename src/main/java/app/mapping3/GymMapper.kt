package app.mapping3

import app.model.SocialLink
import app.source.GymRecord

/**
 * Maps a SocialLink to a GymRecord for the given gym.
 */
fun SocialLink.toGymRecord(gymId: Int): GymRecord = GymRecord(
    id = 0,
    gymId = gymId,
    linkKey = label,
    url = url
)
