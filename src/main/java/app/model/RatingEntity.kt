/*
 * Carries one submitted review with its score, status, vote counts and the location, staff member,
 * user and visit it concerns; being Parcelable, it can be passed between Android components in a
 * Bundle.
 */
package app.model

import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.weldaza.fma.core.domain.ReviewTypeEntity
import kotlinx.parcelize.Parcelize
import java.util.Date

@Parcelize
@StabilityInferred(parameters = 0)
data class RatingEntity(
    val id: Long,
    val rating: Int,
    val reviewType: ReviewTypeEntity,
    val text: String,
    val responseState: ReviewStatus,
    val createdDate: Date,
    val upVotes: Int,
    val downVotes: Int,
    val locationInfo: LocationEntity,
    val staffInfo: StaffEntity,
    val connectUserInfo: UserProfile2,
    val visitId: Long,
    val visitName: String
) : Parcelable
