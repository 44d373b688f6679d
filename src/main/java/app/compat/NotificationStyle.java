/*
 * Base for notification styles that add extras and apply themselves to a builder accessor. Each
 * style keeps a back link to the NotificationBuilder it belongs to.
 */
package app.compat;

import android.os.Bundle;

import androidx.core.app.NotificationBuilderWithBuilderAccessor;

public abstract class NotificationStyle {
    public NotificationBuilder mBuilder;

    public abstract void addExtras(Bundle extras);

    public abstract void applyTo(NotificationBuilderWithBuilderAccessor target);

    public final void setBuilder(NotificationBuilder notificationBuilder) {
        // The same identity guard as in NotificationBuilder.setStyle stops the two setters from
        // calling each other forever.
        if (this.mBuilder != notificationBuilder) {
            this.mBuilder = notificationBuilder;
            if (notificationBuilder != null) {
                notificationBuilder.setStyle(this);
            }
        }
    }
}
