package app.providers

import com.android.volley.Response
import com.mindbodyonline.domain.WorldRegionCountry
import java.util.Locale

/** The countries a billing address may be in (the device's list of ISO countries), by name. */
class CountryProvider private constructor() {
    fun loadCountries(listener: Response.Listener<List<WorldRegionCountry>>, errorListener: Response.ErrorListener?) {
        listener.onResponse(Locale.getISOCountries().map { WorldRegionCountry(it, Locale("", it).displayCountry) }.sortedBy { it.name })
    }

    companion object {
        private val instance = CountryProvider()

        @JvmStatic
        fun getInstance() = instance

        /** The index of the device's country in [countries], or 0. */
        @JvmStatic
        fun getSelectedCountryIndex(countries: List<WorldRegionCountry>): Int =
            countries.indexOfFirst { it.code == Locale.getDefault().country }.coerceAtLeast(0)
    }
}
