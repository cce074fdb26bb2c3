package com.jaldeno.atom.data.repository

import com.jaldeno.atom.data.model.dto.config.RConfigV2DTO

/** The remote config's function protection: whether it is on, which functions it guards, and the PIN. */
data class FunctionProtectionSettings(
	val functionProtection: Flag,
	val protectedFunctions: List<String>?,
	val protectionCode: String?
) {
	data class Flag(val value: Boolean)
}

fun RConfigV2DTO.toFunctionProtectionSettings() = FunctionProtectionSettings(
	FunctionProtectionSettings.Flag(functionsProtectionActive?.value == true),
	protectedOperations?.value?.toList(),
	functionsProtectionCode?.value
)
