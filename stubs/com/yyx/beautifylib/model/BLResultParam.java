// Replacement for beautifylib (not on Maven Central): the picker's result, the chosen picture paths.
package com.yyx.beautifylib.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BLResultParam implements Parcelable {
    private final ArrayList<String> imageList;

    public BLResultParam(List<String> imageList) {
        this.imageList = new ArrayList<>(imageList);
    }

    public List<String> getImageList() {
        return imageList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(imageList);
    }

    public static final Creator<BLResultParam> CREATOR = new Creator<BLResultParam>() {
        @Override
        public BLResultParam createFromParcel(Parcel source) {
            return new BLResultParam(source.createStringArrayList());
        }

        @Override
        public BLResultParam[] newArray(int size) {
            return new BLResultParam[size];
        }
    };
}
