/*
 * Enum of two loyalty link kinds whose getEntries list is created from values() in the field
 * initializer, once per class load.
 */
package com.jaldeno.atom.feature.loyalty.data.domain.model;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LoyaltyLinkType {
    TERMS_AND_CONDITIONS,
    PRIVACY_POLICY;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<LoyaltyLinkType> getEntries() {
        return ENTRIES;
    }
}
