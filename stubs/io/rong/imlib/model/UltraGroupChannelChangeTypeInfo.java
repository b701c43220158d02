// Stand-in for the RongCloud IM SDK (not served): ultra group channel event (the stand-in has no ultra groups; it carries no data)
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UltraGroupChannelChangeTypeInfo implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<UltraGroupChannelChangeTypeInfo> CREATOR = new Creator<UltraGroupChannelChangeTypeInfo>() {
        @Override
        public UltraGroupChannelChangeTypeInfo createFromParcel(Parcel source) {
            return new UltraGroupChannelChangeTypeInfo();
        }

        @Override
        public UltraGroupChannelChangeTypeInfo[] newArray(int size) {
            return new UltraGroupChannelChangeTypeInfo[size];
        }
    };
}
