/*
 * Static helpers for Android notification channels, plus two unrelated wrappers that start a
 * foreground service and create a symbolic link. The create methods only build NotificationChannel
 * objects; they take effect once passed to NotificationManager.createNotificationChannel. The
 * setters here belong before that call, because Android keeps most channel settings fixed once a
 * channel is created.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;

public abstract class NotificationChannels {
    public static NotificationChannel createForegroundChannel() {
        // Uses a different id from the one deleteForegroundChannel removes, so that deletion
        // leaves this channel alone.
        return new NotificationChannel("pushy_foreground_service_2", "Notification Service", NotificationManager.IMPORTANCE_LOW);
    }
    public static void deleteForegroundChannel(NotificationManager notificationManager) {
        notificationManager.deleteNotificationChannel("pushy_foreground_service");
    }
    public static NotificationChannel createPushChannel() {
        return new NotificationChannel("pushy", "Push Notifications", NotificationManager.IMPORTANCE_HIGH);
    }
    public static NotificationChannel createTaxiChannel(String channelName) {
        return new NotificationChannel("taxikey", channelName, NotificationManager.IMPORTANCE_HIGH);
    }
    /**
     * Returns null when no channel with this id has been registered.
     */
    public static NotificationChannel getTaxiChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("taxikey");
    }
    public static NotificationChannel createDefaultChannel() {
        return new NotificationChannel("channel", "channel", NotificationManager.IMPORTANCE_HIGH);
    }
    /**
     * Has an empty body; calling it has no effect.
     */
    public static void prepare() {}
    public static void setBlueLight(NotificationChannel nChannel) {
        nChannel.setLightColor(Color.BLUE);
    }
    public static void hideBadge(NotificationChannel nChannel) {
        nChannel.setShowBadge(false);
    }
    public static void setLockscreenPublic(NotificationChannel nChannel) {
        nChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    }
    public static void clearSound(NotificationChannel nChannel) {
        nChannel.setSound(null, null);
    }
    public static void startService(Context context, Intent serviceIntent) {
        // Android expects the started service to call startForeground within a short time limit,
        // or the system reports an error.
        context.startForegroundService(serviceIntent);
    }
    public static void createSymlink(Path link, Path target, FileAttribute[] attributes) throws IOException {
        // Throws FileAlreadyExistsException when link already exists, and
        // UnsupportedOperationException when the file system lacks symbolic links or cannot apply
        // an attribute.
        Files.createSymbolicLink(link, target, attributes);
    }
}
