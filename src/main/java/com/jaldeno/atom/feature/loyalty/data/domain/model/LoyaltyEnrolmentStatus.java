package com.jaldeno.atom.feature.loyalty.data.domain.model;

import J3.k_2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LoyaltyEnrolmentStatus {
    ENROLLED,
    NOT_ENROLLED,
    PENDING;

    /**
     * Built once from values() during class initialisation; getEntries returns this shared list in
     * declaration order.
     */
    private static final EnumEntries $ENTRIES;

    @k_2
    public static EnumEntries<LoyaltyEnrolmentStatus> getEntries() {
        return $ENTRIES;
    }

    static {
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }
}
