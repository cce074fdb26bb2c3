package settings

/** The local settings that the main screen follows. */
data class SettingsUiState(private val mainState: SettingState) {

    /** The main state: enabled shows the status bar. */
    fun mainState(): SettingState = mainState
}

data class SettingState(private val enabled: Boolean?) {
    fun isEnabled(): Boolean? = enabled
}
