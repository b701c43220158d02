// Stand-in for the RongCloud IM SDK (not served): ultra group channel event (the stand-in has no ultra groups; it carries no data)
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UltraGroupChannelDisbandedInfo implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<UltraGroupChannelDisbandedInfo> CREATOR = new Creator<UltraGroupChannelDisbandedInfo>() {
        @Override
        public UltraGroupChannelDisbandedInfo createFromParcel(Parcel source) {
            return new UltraGroupChannelDisbandedInfo();
        }

        @Override
        public UltraGroupChannelDisbandedInfo[] newArray(int size) {
            return new UltraGroupChannelDisbandedInfo[size];
        }
    };
}
