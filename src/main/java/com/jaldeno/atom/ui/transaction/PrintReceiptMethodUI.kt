/*
 * Models the print receipt option, which has no text entry. Its edit-text title, hint and input
 * type default to null, and it never produces a hint. Parcelling follows a flag-then-value layout:
 * writeToParcel and CREATOR.createFromParcel walk the fields in the same fixed order. The two
 * methods must therefore change together.
 */
package com.jaldeno.atom.ui.transaction

import android.os.Parcel
import android.os.Parcelable
import com.jaldeno.atom.R
import com.jaldeno.atom.data.model.domain.transaction.TransactionReceiptType

data class PrintReceiptMethodUI(
    override var target: String? = null,
    override val type: TransactionReceiptType = TransactionReceiptType.PRINT,
    override val title: Int? = R.string.text_option_print,
    override val editTextTitle: Int? = null,
    override val editTextHint: Int? = null,
    override val editTextVisible: Boolean = false,
    override val inputType: Int? = null,
    override val image: Int? = R.drawable.ic_print,
    override var selected: Boolean = false,
    override val position: Int = 3,
    override val actionText: Int = R.string.core_card_view_action_text_print
) : ReceiptMethodUI(
    target,
    type,
    title,
    editTextTitle,
    editTextHint,
    editTextVisible,
    inputType,
    image,
    selected,
    position,
    actionText
) {

    /**
     * Printing needs no address, so no validation message applies whatever target holds.
     */
    override val extraText: Int?
        get() = null

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PrintReceiptMethodUI> = object : Parcelable.Creator<PrintReceiptMethodUI> {
            // Reads mirror writeToParcel step for step; a mismatch misaligns every following
            // field.
            public override fun createFromParcel(parcel: Parcel): PrintReceiptMethodUI {
                val target: String? = parcel.readString()
                // The type is restored from its enum name; a null or unrecognised name throws
                // instead of falling back to PRINT.
                val type: TransactionReceiptType = parcel.readString()!!.let { TransactionReceiptType.valueOf(it) }
                // A zero flag means null and no value follows. With the defaults, editTextTitle,
                // editTextHint and inputType each arrive as a lone 0.
                val title: Int? = if (parcel.readInt() == 0) null else (parcel.readInt())
                val editTextTitle: Int? = if (parcel.readInt() == 0) null else (parcel.readInt())
                val editTextHint: Int? = if (parcel.readInt() == 0) null else (parcel.readInt())
                // Any non-zero int reads as true.
                val editTextVisible: Boolean = (parcel.readInt() != 0)
                val inputType: Int? = if (parcel.readInt() == 0) null else (parcel.readInt())
                val image: Int? = if (parcel.readInt() == 0) null else (parcel.readInt())
                val selected: Boolean = (parcel.readInt() != 0)
                // These two fields carry no presence flag because they cannot be null.
                val position: Int = parcel.readInt()
                val actionText: Int = parcel.readInt()
                return PrintReceiptMethodUI(target, type, title, editTextTitle, editTextHint, editTextVisible, inputType, image, selected, position, actionText)
            }
            public override fun newArray(size: Int): Array<PrintReceiptMethodUI?> {
                return arrayOfNulls(size)
            }
        }
    }
    /**
     * Zero declares that no file descriptors are among the written values.
     */
    override fun describeContents(): Int {
        return 0
    }
    public override fun writeToParcel(dest: Parcel, flags: Int) {
        // extraText is not written because it is constant null; flags is ignored.
        dest.writeString(target)
        dest.writeString(type.name)
        if (title == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(title)
        }
        // With the defaults, this block writes only 0, and reading it back restores null.
        if (editTextTitle == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(editTextTitle)
        }
        if (editTextHint == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(editTextHint)
        }
        dest.writeInt(if (editTextVisible) 1 else 0)
        if (inputType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(inputType)
        }
        if (image == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(image)
        }
        // The selection state is saved, so a restored option keeps whether it was chosen.
        dest.writeInt(if (selected) 1 else 0)
        dest.writeInt(position)
        dest.writeInt(actionText)
    }
}
