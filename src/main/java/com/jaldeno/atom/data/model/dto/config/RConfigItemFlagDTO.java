/*
 * Enum of three config item flags; getEntries returns a list built once from values() in the
 * static block.
 */
package com.jaldeno.atom.data.model.dto.config;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RConfigItemFlagDTO {
    RO,
    RW,
    UNKNOWN;

    private static final EnumEntries ENTRIES;

    @NotNull
    public static EnumEntries<RConfigItemFlagDTO> getEntries() {
        return ENTRIES;
    }

    static {
        ENTRIES = EnumEntriesKt.enumEntries(values());
    }
}
