/*
 * Context extensions that read values from the current theme and from preferences. They cover a
 * light font found through a theme attribute, a tinted drawable, a theme color, and a context
 * rebuilt with the language saved in default shared preferences. Both theme lookups resolve
 * references through TypedValue: the font path reads the resource id, and the color path reads the
 * raw data.
 */
@file:JvmName("ContextUtilsKt")

package app.util

import android.content.Context
import android.content.res.Configuration
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.LocaleList
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.preference.PreferenceManager
import logging.Logger
import com.weldaza.reformfittrainingclub.R
import java.util.Locale
import locale.toLocale

fun Context.loadLightFont(): Typeface? {
    return try {
        // If the attribute does not resolve, the id stays 0 and getFont throws; the exception is
        // caught and null is returned.
        ResourcesCompat.getFont(this, resolveFontAttr(R.attr.appFontFamilyLight))
    } catch (e: Exception) {
        // font could not be loaded
        null
    }
}

fun Context.tintedDrawable(
    @ColorInt color: Int,
    @DrawableRes drawableRes: Int
): Drawable? {
    // When the resource cannot be loaded, getDrawable returns null, tinting is skipped and null is
    // returned.
    val drawable = AppCompatResources.getDrawable(this, drawableRes)?.apply {
        DrawableCompat.setTint(this, color)
    }

    return drawable
}

fun Context.applyLanguage(): Context {
    val languageToLoad = PreferenceManager.getDefaultSharedPreferences(this)
        .getString(getString(R.string.preference_key_language), "")
    Logger.instance.info("Language selected: %s", languageToLoad)

    val config = Configuration()
    val locale = languageToLoad.toLocale()
    // This changes the process-wide default locale, not only the returned context.
    Locale.setDefault(locale)
    // API 24 and newer take a LocaleList; older versions set the single locale field.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        config.setLocales(LocaleList(locale))
    } else {
        config.locale = locale
    }
    // The receiver context is not changed; callers must use the returned context for the language
    // to take effect.
    return createConfigurationContext(config)
}

/**
 * Returns the color for the provided color attribute
 */
@ColorInt
fun Context.resolveColorAttr(@AttrRes colorAttribute: Int): Int {
    val resolvedAttr = TypedValue()
    // resolve the attribute
    this.theme.resolveAttribute(colorAttribute, resolvedAttr, true)
    return resolvedAttr.data
}

@FontRes
private fun Context.resolveFontAttr(fontAttribute: Int): Int {
    val resolvedAttr = TypedValue()
    // resolve the attribute
    theme.resolveAttribute(fontAttribute, resolvedAttr, true)
    return resolvedAttr.resourceId
}
