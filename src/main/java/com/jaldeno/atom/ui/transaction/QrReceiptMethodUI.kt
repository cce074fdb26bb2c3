/*
 * Describes the QR-code receipt option, with defaults for its title, icon, scan action and
 * position 2, and writes it to and rebuilds it from an Android Parcel by hand. writeToParcel and
 * ParcelCreator.createFromParcel must handle the fields in the same order, because the parcel
 * holds no field names. Each nullable Int is stored as a 0/1 presence flag, followed by its value
 * only when present. Booleans are stored as 0 or 1, and the enum is stored by its name.
 */
package com.jaldeno.atom.ui.transaction

import android.os.Parcel
import android.os.Parcelable
import com.jaldeno.atom.R
import com.jaldeno.atom.data.model.domain.transaction.TransactionReceiptType

data class QrReceiptMethodUI(
    override var target: String? = null,
    override val type: TransactionReceiptType = TransactionReceiptType.QR,
    override val title: Int? = R.string.txn_receipt_qr_code,
    override val editTextTitle: Int? = null,
    override val editTextHint: Int? = null,
    override val editTextVisible: Boolean = false,
    override val inputType: Int? = null,
    override val image: Int? = R.drawable.ic_qr_code,
    override var selected: Boolean = false,
    override val position: Int = 2,
    override val actionText: Int = R.string.ui_action_scan
): ReceiptMethodUI(
    target, type, title,
    editTextTitle, editTextHint,
    editTextVisible, inputType,
    image, selected,
    position, actionText
), Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QrReceiptMethodUI> = ParcelCreator()
    }

    override val extraText: Int?
        get() = null

    override fun describeContents(): Int = 0

    class ParcelCreator : Parcelable.Creator<QrReceiptMethodUI> {
        /**
         * Reads in the same order that writeToParcel writes. A flag of 0 uses one int and gives
         * null, while a flag of 1 uses two ints. valueOf throws if the stored name matches no
         * TransactionReceiptType constant.
         */
        override fun createFromParcel(parcel: Parcel) = QrReceiptMethodUI(
            parcel.readString(),
            TransactionReceiptType.valueOf(parcel.readString()!!),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readInt() != 0,
            parcel.readInt(),
            parcel.readInt()
        )

        override fun newArray(size: Int): Array<QrReceiptMethodUI?> = arrayOfNulls(size)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(target)
        dest.writeString(type.name)
        // Example: a title of 7 is written as 1 followed by 7, while a null title is written as a
        // single 0.
        if (title == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(title) }
        if (editTextTitle == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(editTextTitle) }
        if (editTextHint == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(editTextHint) }
        dest.writeInt(if (editTextVisible) 1 else 0)
        if (inputType == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(inputType) }
        if (image == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(image) }
        dest.writeInt(if (selected) 1 else 0)
        // position and actionText are never null, so they are written without a presence flag.
        dest.writeInt(position)
        dest.writeInt(actionText)
    }
}
