package request

import com.weldaza.fma.feature.common.widget.recyclerview.LoadState
import kotlinx.coroutines.CoroutineScope

/** Loads the video tab's categories in [lifecycleScope], reporting its load state and errors. */
class VideoCollectionRequest(
    val lifecycleScope: CoroutineScope,
    val onLoadingStateChanged: (LoadState) -> Unit,
    val onError: (Throwable) -> Unit,
)
