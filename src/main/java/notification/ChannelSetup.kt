package notification

import android.app.NotificationChannel
import android.app.NotificationManager

object ChannelSetup {
    fun create(id: String): NotificationChannel =
        NotificationChannel(id, "Unduhan", NotificationManager.IMPORTANCE_LOW)

    fun configure(channel: NotificationChannel) {
        channel.description = "Progres unduhan pemasangan aplikasi"
        channel.setShowBadge(false)
    }
}
