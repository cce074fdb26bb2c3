package com.jaldeno.atom.data.model.dto.config;

import J3.k_2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RConfigItemFlagDTO {
    RO,
    RW,
    UNKNOWN;

    /**
     * Built once from values() during class initialisation; getEntries returns this one shared
     * list.
     */
    private static final EnumEntries $ENTRIES;

    @k_2
    public static EnumEntries<RConfigItemFlagDTO> getEntries() {
        return $ENTRIES;
    }

    static {
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }
}
