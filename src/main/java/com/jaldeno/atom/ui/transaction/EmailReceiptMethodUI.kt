/*
 * Models the e-mail receipt option. Its defaults supply an e-mail keyboard type, an icon and
 * string resources, and it derives a hint from whatever target currently holds. An instance
 * crosses process or state boundaries as a Parcel. writeToParcel emits the fields in a fixed
 * order, and CREATOR.createFromParcel reads them back in that same order, so any field added,
 * removed or reordered must change in both places.
 */
package com.jaldeno.atom.ui.transaction

import android.os.Parcel
import android.os.Parcelable
import android.text.InputType
import com.jaldeno.atom.R
import com.jaldeno.atom.data.model.domain.transaction.TransactionReceiptType
import util.EmailValidator

data class EmailReceiptMethodUI(
    override var target: String? = null,
    override val type: TransactionReceiptType = TransactionReceiptType.EMAIL,
    override val title: Int? = R.string.text_option_send_email,
    override val editTextTitle: Int? = R.string.text_email_title,
    override val editTextHint: Int? = R.string.text_enter_email,
    override val editTextVisible: Boolean = true,
    override val inputType: Int? = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
    override val image: Int? = R.drawable.ic_email,
    override var selected: Boolean = false,
    override val position: Int = 1,
    override val actionText: Int = R.string.core_card_view_action_text_enter_email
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

    // Hint shown under the input: ask for an e-mail, flag an invalid one, or nothing when valid
    override val extraText: Int?
        get() = when (val target = target) {
            // The hint is recomputed on every read from the mutable target, so assigning target
            // later changes it; it is never written to the parcel and needs no restore.
            null -> R.string.text_extra_enter_email
            else -> if (EmailValidator.isValid(target)) null else R.string.text_extra_invalid_email
        }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EmailReceiptMethodUI> = object : Parcelable.Creator<EmailReceiptMethodUI> {
            // Each read consumes the parcel in exactly the order writeToParcel wrote it; one read
            // out of step shifts every later field.
            public override fun createFromParcel(parcel: Parcel): EmailReceiptMethodUI {
                val target: String? = parcel.readString()
                // The enum travels as its name, so renaming a TransactionReceiptType constant
                // breaks parcels written under the old name; a missing or unknown name throws
                // here.
                val type: TransactionReceiptType = parcel.readString()!!.let { TransactionReceiptType.valueOf(it) }
                // A zero flag means null with no value after it, so the second read happens only
                // for non-null values. Written as 1 then an id, title returns that id; written as
                // 0, the next int belongs to editTextTitle.
                val title: Int? = if (parcel.readInt() == 0) null else (parcel.readInt())
                val editTextTitle: Int? = if (parcel.readInt() == 0) null else (parcel.readInt())
                val editTextHint: Int? = if (parcel.readInt() == 0) null else (parcel.readInt())
                // Booleans travel as one int, and any non-zero value reads as true.
                val editTextVisible: Boolean = (parcel.readInt() != 0)
                val inputType: Int? = if (parcel.readInt() == 0) null else (parcel.readInt())
                val image: Int? = if (parcel.readInt() == 0) null else (parcel.readInt())
                val selected: Boolean = (parcel.readInt() != 0)
                // position and actionText are non-null, so they are written raw with no presence
                // flag ahead of them.
                val position: Int = parcel.readInt()
                val actionText: Int = parcel.readInt()
                return EmailReceiptMethodUI(target, type, title, editTextTitle, editTextHint, editTextVisible, inputType, image, selected, position, actionText)
            }
            public override fun newArray(size: Int): Array<EmailReceiptMethodUI?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Zero means none of the written fields carry file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
    /**
     * flags is unused; extraText is omitted because it is derived from target.
     */
    public override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(target)
        dest.writeString(type.name)
        // Each nullable resource id becomes a presence flag plus an optional value; a null title
        // writes just 0, while a set title writes 1 followed by the id.
        if (title == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(title)
        }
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
        dest.writeInt(if (selected) 1 else 0)
        dest.writeInt(position)
        dest.writeInt(actionText)
    }
}
