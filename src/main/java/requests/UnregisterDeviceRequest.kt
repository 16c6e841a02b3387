package requests

import com.android.volley.Response

/** Stops the studio's push messages to this device ([deviceToken]) for the site [siteId]. */
class UnregisterDeviceRequest(siteId: String, deviceToken: String, listener: Response.Listener<Boolean>, errorListener: Response.ErrorListener) :
    DeviceRequest(Method.DELETE, siteId, deviceToken, listener, errorListener)
