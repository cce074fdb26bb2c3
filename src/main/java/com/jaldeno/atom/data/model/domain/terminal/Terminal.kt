/*
 * A terminal's typed ID, name and active flag; the launcher builds these.
 */
package com.jaldeno.atom.data.model.domain.terminal

data class TerminalID(val value: String)

data class Terminal(
    val terminalId: TerminalID,
    val name: String,
    val isActive: Boolean
)
