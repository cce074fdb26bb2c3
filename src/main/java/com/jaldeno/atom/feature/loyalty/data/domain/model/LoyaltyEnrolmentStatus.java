/*
 * Enum of loyalty enrolment states ENROLLED, NOT_ENROLLED and PENDING; getEntries returns a list
 * built once from values() when the class initializes.
 */
package com.jaldeno.atom.feature.loyalty.data.domain.model;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LoyaltyEnrolmentStatus {
    ENROLLED,
    NOT_ENROLLED,
    PENDING;

    private static final EnumEntries ENTRIES;

    @NotNull
    public static EnumEntries<LoyaltyEnrolmentStatus> getEntries() {
        return ENTRIES;
    }

    static {
        ENTRIES = EnumEntriesKt.enumEntries(values());
    }
}
