package request

import com.weldaza.fma.feature.common.widget.recyclerview.LoadState
import kotlinx.coroutines.CoroutineScope

/** Loads the videos of the category [categoryId], [pageSize] at a time, in [scope]; reports the first and the next pages' load states. */
class VideoPageRequest(
    val categoryId: String,
    val pageSize: Int,
    val onFirstPageStateChanged: (LoadState) -> Unit,
    val onNextPageStateChanged: (LoadState) -> Unit,
    val scope: CoroutineScope,
)
