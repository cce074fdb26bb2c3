/*
 * Reads two local flags once, when the view model is built, from the SharedPreferences file named
 * by AmsRetrofit.PREFERENCES. Both are snapshots: uiState and kioskMode do not follow later
 * changes to the preferences.
 */
package com.jaldeno.atom.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jaldeno.atom.commontmp.data.remote.AmsRetrofit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import settings.SettingState
import settings.SettingsUiState

/**
 * The local settings, from the app's SharedPreferences: [KEY_MAIN_STATE_ENABLED] (default true: the status
 * bar is shown) and [KEY_KIOSK_MODE] (default false).
 */
class SettingViewModel(application: Application) : ViewModel() {

    private val preferences = application.getSharedPreferences(AmsRetrofit.PREFERENCES, Context.MODE_PRIVATE)

    /**
     * A missing key reads as true, so the main state starts enabled.
     */
    val uiState: LiveData<SettingsUiState> =
        MutableLiveData(SettingsUiState(SettingState(preferences.getBoolean(KEY_MAIN_STATE_ENABLED, true))))

    /**
     * flowOf emits this single value and then completes.
     */
    val kioskMode: Flow<Boolean> = flowOf(preferences.getBoolean(KEY_KIOSK_MODE, false))

    companion object {
        const val KEY_MAIN_STATE_ENABLED = "main_state_enabled"
        const val KEY_KIOSK_MODE = "kiosk_mode"
    }
}
