package com.weldaza.fma.feature.profile

import android.os.Bundle
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import com.weldaza.reformfittrainingclub.R

/** The studio profile editor (EditProfileFragment and its dialogs); RESULT_OK once the profile is saved. */
class EditProfileActivity : BmaAppCompatActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    // super.onCreate runs first so that saved fragment state is restored before the layout is set.
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_edit_profile)
  }
}
