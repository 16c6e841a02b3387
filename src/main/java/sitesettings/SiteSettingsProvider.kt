package sitesettings

import android.content.Context
import com.mindbodyonline.connect.utils.Endpoint
import dataservice.MbDataService

/** What the site settings are read with: the back end, the app and its Volley services. */
class SiteSettingsProvider(endpoint: Endpoint, context: Context, appSettingsProvider: MbDataService)
