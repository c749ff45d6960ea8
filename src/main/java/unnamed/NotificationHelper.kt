/*
 * Posts and clears the app's single chat-message notification from shared state: callers fill
 * `messages` (and optionally `currentProfile`), then call `refresh` or
 * `updateMessageNotification`. That method takes the newest message, builds a MessagingStyle
 * notification from the last three messages and posts it under one fixed id. It records the posted
 * message id so the same message does not count as new again. When the message is new, not the
 * user's own, and the app is in the background, it also opens MainActivity's chat. An empty list
 * cancels the notification.
 */
package unnamed

import android.app.KeyguardManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.AudioAttributes
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.Person

import com.taxikey.bratislava.abc.R
import com.taxikey.passenger.App
import com.taxikey.passenger.presentation.main.MainActivity

import java.util.ArrayList

//Уведомления
object NotificationHelper {

    /**
     * One fixed id, so each post replaces the previous chat notification and `cancel` removes it.
     */
    private const val NOTIFICATION_CHAT_MESSAGE = 1

    private val log = TaggedLogger("NotificationHelper")

    val logger: TaggedLogger
        get() = log

    private val keyguardManager: KeyguardManager by LazyFactory.lazy(
        ServiceProviders.KEYGUARD
    )

    private val notificationManager: NotificationManager by
    LazyFactory.lazy(NotificationProviders.NOTIFICATION)

    val soundLazy by LazyFactory.lazy(NotificationProviders.SOUND)

    private val defaultSoundUri: Uri by LazyFactory.lazy(NotificationProviders.DEFAULT_SOUND)

    val auxiliaryService by LazyFactory.lazy(ServiceProviders.AUXILIARY)

    val extraService by LazyFactory.lazy(ServiceProviders.EXTRA)

    private val spareService by LazyFactory.lazy(ServiceProviders.SPARE)

    /**
     * FLAG_IMMUTABLE exists only from API 23, so older devices get FLAG_UPDATE_CURRENT alone.
     */
    val pendingIntentFlags = when {
        android.os.Build.VERSION.SDK_INT >= 23 ->
            PendingIntent.FLAG_UPDATE_CURRENT or
                    PendingIntent.FLAG_IMMUTABLE
        else -> PendingIntent.FLAG_UPDATE_CURRENT
    }

    /**
     * Source of the driver name in the notification header; when null, the name is empty.
     */
    var currentProfile: Ride? = null

    /**
     * Shared, caller-owned list; the last element is treated as the newest message.
     */
    val messages = ArrayList<ChatMessage>()

    /**
     * Id of the message last posted. A repeated refresh for the same newest message gives
     * important = false, so it never pops up twice.
     */
    private var lastNotifiedChatId: String? = null

    /**
     * Copies the ringtone's existing audio attributes and changes only the content type and usage,
     * so it plays as a notification event.
     */
    fun buildRingtone(uri: Uri): Ringtone = App.instance.let {
        RingtoneManager.getRingtone(it, uri)
    }.also { r ->
        r.audioAttributes = AudioAttributes.Builder(r.audioAttributes)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT)
            .build()
    }

    /**
     * Request code 0 and an identical intent make repeated calls resolve to one PendingIntent,
     * which FLAG_UPDATE_CURRENT refreshes.
     */
    private fun createChatPendingIntent(): PendingIntent = App.instance.let {
        Intent(it, MainActivity::class.java).apply {
            action = "taxikey_open_chat"
            addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
            addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP)
            // NEW_TASK is required because the activity is started from the application context,
            // not from an Activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }.let {
        PendingIntent.getActivity(App.instance, 0, it, pendingIntentFlags)
    }

    /** Shows the notification for the current messages again, or removes it when there are none. */
    fun refresh() = updateMessageNotification()

    //Уведомление о сообщениях чата
    fun updateMessageNotification() {
        //Последнее сообщение
        messages.lastOrNull()?.let { message ->
            //Приложение на переднем плане?
            val foreground = AppLifecycleObserver.isForeground
            //Экран заблокирован?
            val locked = keyguardManager.isKeyguardLocked
            //Чужое сообщение, о котором ещё не уведомляли
            val important = !message.isOwn &&
                    (message.id != lastNotifiedChatId)
            //Всплыть уведомление?
            val popup = important && !foreground

            log.debug("updateMessageNotification " +
                    "messages:${messages.size}," +
                    "foreground:$foreground," +
                    "locked:$locked," +
                    "important:$important," +
                    "popup:$popup"
            )

            //Состояние перечитывается и логируется ещё раз
            val foregroundNow = AppLifecycleObserver.isForeground
            val lockedNow = keyguardManager.isKeyguardLocked
            val importantNow = !message.isOwn &&
                    (message.id != lastNotifiedChatId)
            val popupNow = importantNow && !foregroundNow

            log.debug("updateMessageNotification " +
                    "messages:${messages.size}," +
                    "foreground:$foregroundNow," +
                    "locked:$lockedNow," +
                    "important:$importantNow," +
                    "popup:$popupNow"
            )

            // The channel is the one created below (NotificationChannels.createDefaultChannel).
            val builder = NotificationCompat.Builder(App.instance, "channel")

            // On pre-O devices, high priority is what allows a heads-up display; from O, the
            // channel's importance governs instead.
            val priority = NotificationCompat.PRIORITY_HIGH

            // Empty when there is no profile or no driver name, so the placeholder is replaced
            // with "".
            val driverName = currentProfile?.driver?.name ?: ""

            //Готовим стиль уведомления с именем водителя
            val notificationStyle = NotificationCompat.MessagingStyle(

                Person.Builder()
                    .setName(
                        App.instance.getString(
                            R.string.notification_driver
                        ).replacePlaceholder("name", driverName)
                    ).
                    build()
            ).setConversationTitle(
                App.instance.getString(
                    R.string.notification_message
                )
            )

            // Only the newest three are shown: with five messages, the 3rd, 4th and 5th are added.
            // A null timestamp becomes 0.
            for (message in messages.takeLast(3)){
                notificationStyle.addMessage(
                    message.text,
                    message.timestamp?.toLong() ?: 0L,
                    Person.Builder()
                        .setName(message.sender).build()
                )
            }

            val uri = defaultSoundUri

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setManufacturerSpecificOptions(App.instance, uri)
            }

            builder.setStyle(
                notificationStyle
            ).setSmallIcon(
                R.drawable.ic_logo_notification
            ).setContentIntent(
                createChatPendingIntent()
            ).setContentTitle(
                message.sender
            ).setContentText(
                message.text
            ).setCategory(
                NotificationCompat.CATEGORY_MESSAGE
            ).setPriority(
                priority
            ).setSound(
                uri
            ).setVisibility(
                NotificationCompat.VISIBILITY_PUBLIC
            ).setDefaults(
                NotificationCompat.DEFAULT_LIGHTS
            )

            //Собираем нотификацию сообщения
            val notification = builder.build()

            log.info("notification:$notification")

            // This local shadows the lazy `defaultSoundUri` property: the channel gets the system
            // default notification sound, and the builder gets the property's value.
            val defaultSoundUri = RingtoneManager.getDefaultUri(
                RingtoneManager.TYPE_NOTIFICATION
            )

            val audioAttributes =
                AudioAttributes.Builder()
                    .setContentType(
                        AudioAttributes.CONTENT_TYPE_SONIFICATION
                    )
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build()

            // Channels exist only from API 26. Re-creating an existing channel does not change its
            // sound, so only the first creation's sound applies.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannels.prepare()
                //Канал уведомлений
                val defaultChannel = NotificationChannels.createDefaultChannel()
                defaultChannel.setSound(defaultSoundUri, audioAttributes)
                notificationManager.createNotificationChannel(defaultChannel)
            }

            //Создаём уведомление
            notificationManager.notify(NOTIFICATION_CHAT_MESSAGE, notification)

            // Recorded after posting, so the next call for the same message counts it as already
            // notified.
            lastNotifiedChatId = message.id

            //При всплытии
            if (popup) {
                log.info("popupChat")
                // Sending can fail, for example if the PendingIntent was cancelled. The error is
                // logged, and the notification already posted stays.
                try {
                    createChatPendingIntent().send()
                } catch (t: Throwable) {
                    log.warnThrowable("popupChat", t)
                }
            }
        } ?: run {
            //Сообщений нет - убираем уведомление
            notificationManager.cancel(NOTIFICATION_CHAT_MESSAGE)
        }
    }

}
