/*
 * A Parcelable record holding one recommendation's five strings, so it can travel in Intents and
 * Bundles. CREATOR rebuilds it through the Parcel constructor.
 */
package com.zhpan.bannerview.adrecom;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One house recommendation: an app to open by deep link, else by its link.
 */
public class AdUsReco implements Parcelable {
    public String deepLink;
    public String link;
    public String iconUrl;
    public String title;
    public String description;

    public AdUsReco() {
    }

    public AdUsReco(Parcel in) {
        // Reads must follow writeToParcel's order exactly (deepLink, link, iconUrl, title,
        // description), or the values land in the wrong fields.
        deepLink = in.readString();
        link = in.readString();
        iconUrl = in.readString();
        title = in.readString();
        description = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deepLink);
        dest.writeString(link);
        dest.writeString(iconUrl);
        dest.writeString(title);
        dest.writeString(description);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final Creator<AdUsReco> CREATOR = new Creator<AdUsReco>() {
        @Override
        public AdUsReco createFromParcel(Parcel in) {
            return new AdUsReco(in);
        }

        @Override
        public AdUsReco[] newArray(int size) {
            return new AdUsReco[size];
        }
    };
}
