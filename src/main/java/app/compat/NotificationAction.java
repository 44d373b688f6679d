/*
 * Holds the data for one notification action. The constructor takes the legacy icon id from the
 * IconCompat only when it is a resource icon, trims the title through
 * NotificationBuilder.limitLength, and replaces a null extras Bundle with an empty one.
 */
package app.compat;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.core.app.RemoteInput;
import androidx.core.graphics.drawable.IconCompat;

public final class NotificationAction {
    public final PendingIntent actionIntent;
    public final boolean allowGeneratedReplies;
    public boolean enabled;
    public final Bundle extras;
    @Deprecated
    public int icon;
    public IconCompat icon2;
    public final boolean isContextual;
    public final RemoteInput[] mRemoteInputs;
    public final int mSemanticAction;
    public final boolean mShowsUserInterface;
    public final CharSequence title;

    public NotificationAction(IconCompat iconCompat, CharSequence title, PendingIntent actionIntent, Bundle bundle, RemoteInput[] remoteInputs, RemoteInput[] dataOnlyRemoteInputs, boolean allowGeneratedReplies, int semanticAction, boolean enabled, boolean showsUserInterface, boolean isContextual) {
        Bundle extras;
        this.enabled = true;
        this.icon2 = iconCompat;
        if (iconCompat != null) {
            int type = iconCompat.getType();
            // A type of -1 means the type has to be read from the wrapped icon object.
            if (type == IconCompat.TYPE_RESOURCE) {
                this.icon = iconCompat.getResId();
            }
        }
        // Example: a 6000-character title is cut to its first 5120 characters, and a null title
        // stays null.
        this.title = NotificationBuilder.limitLength(title);
        this.actionIntent = actionIntent;
        // extras is never null after construction, so callers can write to it directly.
        if (bundle != null) {
            extras = bundle;
        } else {
            extras = new Bundle();
        }
        this.extras = extras;
        this.mRemoteInputs = remoteInputs;
        this.allowGeneratedReplies = allowGeneratedReplies;
        this.mSemanticAction = semanticAction;
        this.enabled = enabled;
        this.mShowsUserInterface = showsUserInterface;
        this.isContextual = isContextual;
    }
}
