/*
 * Enum with the same two constants as LoyaltyLinkType but as a separate type; getEntries returns a
 * list built once in the static block from values().
 */
package com.jaldeno.atom.feature.loyalty.data.remote.model;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LoyaltyLinkTypeDto {
    TERMS_AND_CONDITIONS,
    PRIVACY_POLICY;

    private static final EnumEntries ENTRIES;

    @NotNull
    public static EnumEntries<LoyaltyLinkTypeDto> getEntries() {
        return ENTRIES;
    }

    static {
        ENTRIES = EnumEntriesKt.enumEntries(values());
    }
}
