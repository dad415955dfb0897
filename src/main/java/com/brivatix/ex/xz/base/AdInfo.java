package com.brivatix.ex.xz.base;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class AdInfo implements Parcelable {
    public static final Creator<AdInfo> CREATOR;
    private HashMap<Object, String> extras = new HashMap();
    private String label;
    private String name;

    public String getName() {
        String str = this.name;
        return str;
    }

    public String getLabel() {
        String str = this.label;
        return str;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.name);
        parcel.writeString(this.label);
        parcel.writeMap(this.extras);
    }

    public AdInfo(String name, String label) {
        this.name = name;
        this.label = label;
    }

    /**
     * Reads must follow the write order in writeToParcel: name, label, then the extras map;
     * changing either side alone breaks round trips.
     */
    private AdInfo(Parcel parcel) {
        this.name = parcel.readString();
        this.label = parcel.readString();
        // The map's entries are read into the existing field, so extras start from the initialized
        // empty map.
        parcel.readMap(this.extras, HashMap.class.getClassLoader());
    }

    static {
        // createFromParcel and newArray delegate to fromParcel and allocate, so changes to those
        // helpers affect all unparceling.
        CREATOR = new Creator<AdInfo>() {
            public AdInfo fromParcel(Parcel in) {
                return new AdInfo(in);
            }

            public AdInfo[] allocate(int size) {
                AdInfo[] adInfoArr = new AdInfo[size];
                return adInfoArr;
            }

            public AdInfo[] newArray(int size) {
                AdInfo[] allocate = allocate(size);
                return allocate;
            }

            @Override
            public AdInfo createFromParcel(Parcel in) {
                AdInfo fromParcel = fromParcel(in);
                return fromParcel;
            }
        };
    }
}
