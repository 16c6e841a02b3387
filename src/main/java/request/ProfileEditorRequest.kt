package request

import app.params.GetGenderOptionsParam
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState
import java.util.Locale

/** Builds the profile editor state of the selected user; [locale] picks the country of a profile without one. */
data class ProfileEditorRequest(val locale: Locale? = null) {
    fun defaultState() = SubscriberClientProfileEditorState()

    fun regionParam(): Locale? = locale

    fun genderOptionsParam() = GetGenderOptionsParam()
}
