/*
 * Supplies icon drawables keyed by URL from a cache sized in bytes, 20 megabytes by default. On a
 * cache miss it reads the SVG stream from IconStorage and renders it to a PictureDrawable. Only
 * successful renders are cached. A missing icon, a missing URL, a missing stream or a parse
 * failure each yields TRANSPARENT.
 */
package svg

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import com.caverock.androidsvg.SVG
import com.mindbodyonline.pickaspot.api.IconStorage
import com.mindbodyonline.pickaspot.ui.Icon
import com.mindbodyonline.pickaspot.ui.cache.IconDrawableCache
import com.mindbodyonline.pickaspot.ui.common.DataUnit

internal class SvgIconCache(
    private val storage: IconStorage,
    private val resources: Resources,
    cacheSize: Int = DataUnit.MEGABYTES.toBytes(20),
) : IconDrawableCache(cacheSize) {

    /**
     * A null icon or a null url skips the lookup entirely.
     */
    override fun getDrawable(icon: Icon?): Drawable =
        icon?.url?.let { loadIcon(it) } ?: TRANSPARENT

    // Cached drawable, else the SVG parsed from storage; unreadable icons fall back to TRANSPARENT uncached.
    private fun loadIcon(iconUrl: String): Drawable = drawableCache[iconUrl]
        ?: storage.getStream(iconUrl)?.let {
            (try { PictureDrawable(SVG.getFromInputStream(it).renderToPicture()) } catch (e: Exception) { null })
                ?.also { drawableCache.put(iconUrl, it) }
        }
        ?: TRANSPARENT
}
