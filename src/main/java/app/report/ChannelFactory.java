/*
 * Passes the channel id, display name and importance straight to NotificationChannel, which needs
 * API level 26 or later.
 */
package app.report;

import android.app.NotificationChannel;

/**
 * Creates notification channels.
 */
public abstract class ChannelFactory {

    public static NotificationChannel createChannel(String channelId, CharSequence name, int importance) {
        return new NotificationChannel(channelId, name, importance);
    }
}
