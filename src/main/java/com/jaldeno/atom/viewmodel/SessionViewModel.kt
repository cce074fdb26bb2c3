package com.jaldeno.atom.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jaldeno.atom.R

/** The session of the activity's screens: the status message that the status message bar shows. */
class SessionViewModel(application: Application) : ViewModel() {

    val statusMessage: LiveData<String?> = MutableLiveData(application.getString(R.string.status_ready))
}
