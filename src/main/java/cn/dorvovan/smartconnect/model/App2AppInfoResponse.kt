/*
 * Carries one immutable response; every field except isLoggedIn is nullable, so readers must
 * handle absent values, and data-class equality compares all fields, including the deprecated
 * merchantLocation.
 */
package cn.dorvovan.smartconnect.model

data class App2AppInfoResponse(
    val appVersion: String?,
    val isLoggedIn: Boolean,
    val tid: String?,
    val mid: String?,
    val clientId: String?,
    val businessId: String?,
    val email: String?,
    val vat: String?,
    val tipEnabled: Boolean?,
    val printerAvailable: Boolean?,
    val manualTransactionRestricted: Boolean?,
    @Deprecated("Use merchantLocationEntity")
    val merchantLocation: String?,
    val merchantLocationEntity: UserAddress?
)
