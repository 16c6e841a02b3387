// Stand-in for the maker's library com.mindbodyonline.gatekeeper (runtime permissions; not available here).
package com.mindbodyonline.gatekeeper

import android.app.Activity
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

sealed class PermissionStatus {
    data class Granted(val permission: String) : PermissionStatus()
    data class Denied(val permission: String) : PermissionStatus()
}

data class PermissionResult(val permission: String, val status: PermissionStatus?)

/** Asks for runtime permissions for a screen (keyed by its class name) and posts each answer to that screen's results. */
object GateKeeper {
    private val results = mutableMapOf<String, MutableLiveData<PermissionResult>>()
    private val launchers = mutableMapOf<String, ActivityResultLauncher<String>>()
    private val deniedPermanently = mutableSetOf<String>()
    private var pending: String? = null

    /** Registers the screen [key]'s permission request with [caller]. */
    fun f(activity: Activity, key: String, owner: LifecycleOwner, caller: ActivityResultCaller) {
        launchers[key] = caller.registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            val permission = pending ?: return@registerForActivityResult
            val status = if (granted) PermissionStatus.Granted(permission) else PermissionStatus.Denied(permission)
            if (!granted && !activity.shouldShowRequestPermissionRationale(permission)) deniedPermanently += permission
            results.getOrPut(key) { MutableLiveData() }.value = PermissionResult(permission, status)
        }
    }

    /** Opens the screen [key]'s results afresh (a screen shown before no longer hears them). */
    fun e(activity: Activity, key: String, owner: LifecycleOwner) {
        results[key] = MutableLiveData()
    }

    /** The screens' results by key. */
    fun j(): Map<String, LiveData<PermissionResult>> = results

    /** Whether [permission] was denied for good (the system no longer asks). */
    fun m(fragment: Fragment, permission: String): Boolean =
        permission in deniedPermanently &&
            ContextCompat.checkSelfPermission(fragment.requireContext(), permission) != PackageManager.PERMISSION_GRANTED

    /** Asks for the permission of [request] (permission, rationale) for [fragment]'s screen; a granted one answers at once. */
    fun requestPermission(fragment: Fragment, request: Pair<String, String>) {
        val key = fragment.javaClass.simpleName
        if (ContextCompat.checkSelfPermission(fragment.requireContext(), request.first) == PackageManager.PERMISSION_GRANTED) {
            results.getOrPut(key) { MutableLiveData() }.value =
                PermissionResult(request.first, PermissionStatus.Granted(request.first))
            return
        }
        pending = request.first
        launchers[key]?.launch(request.first)
    }
}
