/*
 * Builds a Notification.Builder bound to a channel id, using the constructor added in API level
 * 26.
 */
package app.report;

import android.app.Notification;
import android.content.Context;

/**
 * Creates channel-bound notification builders.
 */
public abstract class NotificationBuilderFactory {

    public static Notification.Builder createBuilder(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }
}
