package app.booking.ui

import android.net.Uri

/**
 * The Fitmetrix page to open for a class.
 */
data class FitmetrixData(val webUri: Uri)
