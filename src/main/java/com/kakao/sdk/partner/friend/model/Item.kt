package com.kakao.sdk.partner.friend.model

import android.os.Parcel
import android.os.Parcelable

/** A row of the picker list. */
sealed class Item {
    data class Header(val title: String) : Item()

    data class User(val uuid: String, val nickname: String, val profileImageUrl: String?, val favorite: Boolean = false) : Item()
}

/** What the calling app receives for each chosen friend. */
class SelectedUser(val nickname: String?, val uuid: String?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(nickname)
        dest.writeString(uuid)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SelectedUser> {
            override fun createFromParcel(source: Parcel) = SelectedUser(source.readString(), source.readString())
            override fun newArray(size: Int) = arrayOfNulls<SelectedUser>(size)
        }
    }
}
