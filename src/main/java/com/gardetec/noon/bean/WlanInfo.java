/*
 * Holds one Wi-Fi network's name, signal level and connection flag. It can be passed between
 * Android components as a Parcelable, or copied from another instance with build.
 */
package com.gardetec.noon.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WlanInfo implements Parcelable {
    // Wi-Fi名
    private String name;
    // Wi-Fi信号强度
    private int level;
    // 是否已连接
    private int connect;

    /**
     * Copies all three fields from model into this instance and returns this, so it can chain
     * after a constructor. A null model throws NullPointerException.
     */
    public WlanInfo build(WlanInfo model) {
        setName(model.getName());
        setConnect(model.getConnect());
        setLevel(model.getLevel());
        return this;
    }

    public int getConnect() {
        return connect;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public void setConnect(int connect) {
        this.connect = connect;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(level);
        dest.writeInt(connect);
    }

    public static final Parcelable.Creator<WlanInfo> CREATOR = new Parcelable.Creator<WlanInfo>() {
        @Override
        public WlanInfo createFromParcel(Parcel source) {
            return new WlanInfo(source);
        }

        @Override
        public WlanInfo[] newArray(int size) {
            return new WlanInfo[size];
        }
    };

    /**
     * Reads the fields in exactly the order writeToParcel wrote them: the name string, then level,
     * then connect. If only one side changes, the ints land in the wrong fields.
     */
    public WlanInfo(Parcel source) {
        name = source.readString();
        level = source.readInt();
        connect = source.readInt();
    }

    public WlanInfo() {
    }
}
