/*
 * Holds an address and a map link, read from JSON by their named keys. It can also pass through an
 * Android Parcel. Writing and reading must use the same field order, address then mapLink, or the
 * values come back swapped.
 */
package com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.rest.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class HotelLocation implements Parcelable {
    @SerializedName("address")
    private String address;

    @SerializedName("mapLink")
    private String mapLink;

    public String getAddress() {
        return address;
    }

    public String getMapLink() {
        return mapLink;
    }

    /**
     * Reads in exactly the order writeToParcel writes.
     */
    protected HotelLocation(Parcel in) {
        address = in.readString();
        mapLink = in.readString();
    }

    /**
     * Android uses this factory to rebuild instances and typed arrays from a Parcel.
     */
    public static final Creator<HotelLocation> CREATOR = new Creator<HotelLocation>() {
        @Override
        public HotelLocation createFromParcel(Parcel in) {
            return new HotelLocation(in);
        }

        @Override
        public HotelLocation[] newArray(int size) {
            return new HotelLocation[size];
        }
    };

    /**
     * Zero marks that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeString(mapLink);
    }
}
