package unnamed

import android.app.NotificationManager
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat

/** The app's notification channels. */
object NotificationChannels {
    /**
     * Creates (or updates) the channel [id] named [name], at default importance, playing [sound]
     * when given. Channels exist from API 26; below that nothing is created.
     */
    @JvmStatic
    fun createChannel(manager: NotificationManagerCompat, id: String, name: String, sound: Uri? = null) {
        if (Build.VERSION.SDK_INT < 26) return
        val builder = NotificationChannelCompat.Builder(id, NotificationManager.IMPORTANCE_DEFAULT)
            .setName(name)
        if (sound != null) {
            builder.setSound(
                sound,
                AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build()
            )
        }
        manager.createNotificationChannel(builder.build())
    }
}
