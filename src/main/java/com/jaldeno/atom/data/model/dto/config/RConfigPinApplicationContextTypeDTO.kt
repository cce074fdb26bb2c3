package com.jaldeno.atom.data.model.dto.config

/** Where the functions-protection PIN applies (the remote config's pinApplicationContext). */
enum class RConfigPinApplicationContextTypeDTO {
    FUNCTIONS,
    APPLICATION,
    UNKNOWN
}
