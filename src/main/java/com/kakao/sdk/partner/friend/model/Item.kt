/*
 * The picker's rows are modelled as a sealed Item, either a section Header or a friend User.
 * SelectedUser carries a chosen friend through a Parcel as a two-element string array.
 */
package com.kakao.sdk.partner.friend.model

import android.os.Parcel
import android.os.Parcelable

sealed class Item {
    data class Header(val title: String) : Item()

    data class User(val uuid: String, val nickname: String, val profileImageUrl: String?, val favorite: Boolean = false) : Item()
}

class SelectedUser(val nickname: String?, val uuid: String?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeStringArray(arrayOf(nickname, uuid))

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SelectedUser> {
            // The array is read back in the order writeToParcel wrote it, so index 0 is the
            // nickname and index 1 the uuid.
            override fun createFromParcel(source: Parcel) = source.createStringArray()!!.let { SelectedUser(it[0], it[1]) }
            override fun newArray(size: Int) = arrayOfNulls<SelectedUser>(size)
        }
    }
}
