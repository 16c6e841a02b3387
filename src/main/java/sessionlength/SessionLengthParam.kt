package sessionlength

/** An appointment type ([sessionTypeId]) with a staff member, whose session length is asked for. */
data class SessionLengthParam(val sessionTypeId: String, val staffId: String)
