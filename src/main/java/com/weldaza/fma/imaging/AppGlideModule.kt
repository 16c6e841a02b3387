package com.weldaza.fma.imaging

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.weldaza.fma.core.di.okHttpNoTokenClientKey
import okhttp3.OkHttpClient
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import java.io.InputStream

/**
 * A Glide module that makes Glide load URLs through the
 * Koin-provided OkHttpClient.
 */
@GlideModule
class AppGlideModule : com.bumptech.glide.module.AppGlideModule(), KoinComponent {
    /**
     * Glide calls this once while it initialises, so Koin must already be started. replace() drops
     * any loader registered earlier for GlideUrl to InputStream, so every URL load goes through
     * this client.
     */
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // Without this qualifier, the unqualified OkHttpClient definition would be resolved
        // instead.
        val okHttpKey = okHttpNoTokenClientKey
        // Resolved from the component's scope, or else from Koin's root scope
        val okHttpClient = get<OkHttpClient>(qualifier = okHttpKey)
        // Supply Glide with an OkHttpUrlLoader factory backed by that client
        registry.replace(
            GlideUrl::class.java,
            InputStream::class.java,
            OkHttpUrlLoader.Factory(okHttpClient)
        )
    }

    /**
     * Glide does not look for modules declared in the manifest.
     */
    override fun isManifestParsingEnabled(): Boolean = false
}
