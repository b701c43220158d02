// Stand-in for the RongCloud IM SDK (not served): ultra group channel event (the stand-in has no ultra groups; it carries no data)
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UltraGroupChannelUserKickedInfo implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<UltraGroupChannelUserKickedInfo> CREATOR = new Creator<UltraGroupChannelUserKickedInfo>() {
        @Override
        public UltraGroupChannelUserKickedInfo createFromParcel(Parcel source) {
            return new UltraGroupChannelUserKickedInfo();
        }

        @Override
        public UltraGroupChannelUserKickedInfo[] newArray(int size) {
            return new UltraGroupChannelUserKickedInfo[size];
        }
    };
}
