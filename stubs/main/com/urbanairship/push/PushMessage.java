// Stand-in for the Airship SDK's PushMessage (not served here): a push payload bundle; its "title"
// and "alert" entries are the notification text, and a push without an alert is silent.
package com.urbanairship.push;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class PushMessage implements Parcelable {

    private final Bundle pushBundle;

    public PushMessage(Bundle pushBundle) {
        this.pushBundle = pushBundle;
    }

    public Bundle getPushBundle() {
        return pushBundle;
    }

    /**
     * This stub reads plain "title" and "alert" keys, unlike Airship's PushMessage, which uses its
     * own prefixed extras.
     */
    public String getTitle() {
        return pushBundle.getString("title");
    }

    public String getAlert() {
        return pushBundle.getString("alert");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(pushBundle);
    }

    public static final Creator<PushMessage> CREATOR = new Creator<PushMessage>() {
        @Override
        public PushMessage createFromParcel(Parcel source) {
            return new PushMessage(source.readBundle(PushMessage.class.getClassLoader()));
        }

        @Override
        public PushMessage[] newArray(int size) {
            return new PushMessage[size];
        }
    };
}
