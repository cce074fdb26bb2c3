package com.jaldeno.atom.data.model.dto.config

/** How much the terminal's reports hold (the remote config's reportLevel). */
enum class RConfigReportLevelTypeDTO {
    SUMMARY,
    DETAILED,
    UNKNOWN
}
