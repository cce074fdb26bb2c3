package com.jaldeno.atom.data.model.dto.transaction

// The enums of RTransactionDTO, read and written by their names.

enum class RTransactionStateDTO { APPROVED, DECLINED, PENDING, CANCELLED, FAILED }

enum class RTransactionPaymentOperationDTO { SALE, REFUND, VOID }

enum class RTransactionPaymentTypeDTO { CARD, CASH, BLIK }

enum class RTransactionPinStateDTO { VERIFIED, NOT_VERIFIED, NOT_REQUIRED }

enum class RTransactionCardHolderVerificationMethodDTO { PIN, SIGNATURE, CDCVM, NO_CVM }
