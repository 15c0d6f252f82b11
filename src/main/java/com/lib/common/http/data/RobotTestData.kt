/*
 * Holds one robot test record and passes it between Android components as a Parcelable. The Parcel
 * constructor must read the fields in the same order that writeToParcel writes them: id, account,
 * accounts, robotModel, hotspotName. CREATOR is the object Android uses to rebuild instances and
 * arrays.
 */
package com.lib.common.http.data

import android.os.Parcel
import android.os.Parcelable

class RobotTestData() : Parcelable {

    var id: String = ""
    var account: String = ""
    var robotModel: String = ""
    var hotspotName = ""
    var accounts: List<String>? = null


    constructor(parcel: Parcel) : this() {
        // If a null string was written, readString() returns null, and toString() turns that into
        // the text "null", not "".
        id = parcel.readString().toString()
        account = parcel.readString().toString()
        // A null list written by writeStringList comes back as null here, so a null accounts stays
        // null after the round trip.
        accounts = parcel.createStringArrayList()
        robotModel = parcel.readString().toString()
        hotspotName = parcel.readString().toString()
    }

    override fun toString(): String {
        return "RobotTestData{" +
                "id:$id " +
                "account:$account " +
                "accounts:$accounts " +
                "robotModel:$robotModel " +
                "hotspotName:$hotspotName" +
                "}"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(account)
        parcel.writeStringList(accounts)
        parcel.writeString(robotModel)
        parcel.writeString(hotspotName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RobotTestData> {
        override fun createFromParcel(parcel: Parcel): RobotTestData {
            return RobotTestData(parcel)
        }

        override fun newArray(size: Int): Array<RobotTestData?> {
            return arrayOfNulls(size)
        }
    }
}
