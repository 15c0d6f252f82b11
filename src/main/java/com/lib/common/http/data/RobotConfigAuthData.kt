/*
 * Parcelable holder of a config id, one account and a list of accounts, so it can be passed in
 * Intents or Bundles. The parcel constructor must read the fields in the same order that
 * writeToParcel writes them.
 */
package com.lib.common.http.data

import android.os.Parcel
import android.os.Parcelable

class RobotConfigAuthData() : Parcelable {
    var id: String = ""
    var account: String = ""
    var accounts: MutableList<String>? = null

    constructor(parcel: Parcel) : this() {
        // If the parcel holds a null string, toString stores the text "null".
        id = parcel.readString().toString()
        account = parcel.readString().toString()
        // createStringArrayList returns null when a null list was written.
        accounts = parcel.createStringArrayList()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(account)
        parcel.writeStringList(accounts)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the creator through a static field named CREATOR, so this companion must keep
     * that name.
     */
    companion object CREATOR : Parcelable.Creator<RobotConfigAuthData> {
        override fun createFromParcel(parcel: Parcel): RobotConfigAuthData {
            return RobotConfigAuthData(parcel)
        }

        override fun newArray(size: Int): Array<RobotConfigAuthData?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "RobotTestData{id:$id account:$account accounts:$accounts}"
    }
}
