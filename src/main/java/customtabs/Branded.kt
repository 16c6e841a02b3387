package customtabs

import android.content.Context
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.weldaza.reformfittrainingclub.R

/** Shows the tab's toolbar in the studio's brand colour. */
fun CustomTabsIntent.Builder.branded(context: Context): CustomTabsIntent.Builder = setDefaultColorSchemeParams(
    CustomTabColorSchemeParams.Builder().setToolbarColor(ContextCompat.getColor(context, R.color.brandColor)).build()
)
