/*
 * Maps a program type to the review type with the same name. Only appointment, class and
 * enrollment map, and any other value throws UnsupportedOperationException.
 */
package app.mapping

import com.weldaza.fma.core.domain.ReviewTypeEntity
import com.mindbodyonline.domain.ProgramType

fun ProgramType.toReviewType(): ReviewTypeEntity {
    return when (this) {
        ProgramType.APPOINTMENT -> ReviewTypeEntity.APPOINTMENT
        ProgramType.CLASS -> ReviewTypeEntity.CLASS
        ProgramType.ENROLLMENT -> ReviewTypeEntity.ENROLLMENT
        else -> throw UnsupportedOperationException("Unsupported program Type")
    }
}
