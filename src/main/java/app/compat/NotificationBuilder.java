/*
 * Mutable holder for the fields of a notification being built, linked both ways to a
 * NotificationStyle.
 */
package app.compat;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;

import androidx.core.app.Person;

import java.util.ArrayList;

public final class NotificationBuilder {
    public Context context;
    public ArrayList<NotificationAction> mActions;
    public ArrayList<Person> mWearActions;
    public ArrayList<NotificationAction> mOriginalActions;
    public CharSequence mContentTitle;
    public CharSequence mContentText;
    public PendingIntent mContentIntent;
    public int mPriority;
    public boolean mShowWhen;
    public NotificationStyle mStyle;
    public boolean mStyleFlag;
    public Bundle mExtras;
    public String mChannelId;
    public boolean mChannelFlag;
    public Notification mNotification;
    @Deprecated
    public ArrayList<String> mPeople;

    /** Cuts the text down to at most 5120 characters. */
    public static CharSequence limitLength(CharSequence charSequence) {
        // Returns the same object when it is null or short enough; longer text becomes its first
        // 5120 characters.
        return (charSequence == null || charSequence.length() <= 5120) ? charSequence : charSequence.subSequence(0, 5120);
    }

    public final void setStyle(NotificationStyle notificationStyle) {
        // The identity check ends the mutual calls with NotificationStyle.setBuilder. Setting a
        // style calls style.setBuilder(this), which calls back here, finds the style already set
        // and returns. Passing null clears the style and leaves the old style's builder link as it
        // is.
        if (this.mStyle != notificationStyle) {
            this.mStyle = notificationStyle;
            if (notificationStyle != null) {
                notificationStyle.setBuilder(this);
            }
        }
    }
}
