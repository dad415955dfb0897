/*
 * Carries a name, a label and a map of extras through an Android Parcel. writeToParcel writes the
 * three fields in that order. CREATOR rebuilds an instance through the private Parcel constructor,
 * which reads them back in the same order.
 */
package com.brivatix.ex.xz.base;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class NamedLabel implements Parcelable {
    public static final Creator<NamedLabel> CREATOR;
    private HashMap<Object, String> extras = new HashMap();
    private String label;
    private String name;

    public String getName() {
        return this.name;
    }

    public String getLabel() {
        return this.label;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.name);
        parcel.writeString(this.label);
        parcel.writeMap(this.extras);
    }

    public NamedLabel(String name, String label) {
        this.name = name;
        this.label = label;
    }

    private NamedLabel(Parcel parcel) {
        // Reads must follow the order used in writeToParcel, or the name and label strings come
        // back swapped.
        this.name = parcel.readString();
        this.label = parcel.readString();
        // Fills the extras map created by the field initialiser in place, so a restored instance
        // holds only the entries read from the parcel.
        parcel.readMap(this.extras, HashMap.class.getClassLoader());
    }

    static {
        CREATOR = new Creator<NamedLabel>() {
            public NamedLabel fromParcel(Parcel in) {
                return new NamedLabel(in);
            }

            public NamedLabel[] allocate(int size) {
                return new NamedLabel[size];
            }

            public NamedLabel[] newArray(int size) {
                return allocate(size);
            }

            // Parcel entry point: createFromParcel passes through fromParcel to the private
            // constructor, and newArray likewise passes through allocate.
            @Override
            public NamedLabel createFromParcel(Parcel in) {
                return fromParcel(in);
            }
        };
    }
}
