/*
 * Answers method-channel calls from Flutter, and the mode given at construction picks which
 * methods this instance serves. Mode 0 only hands over a pending action stored on the activity.
 * Any other mode can launch the ngopay package, check whether a package is installed, or download
 * and install an APK. The download path checks install permission and sets up the notification
 * channel. It then posts an initial progress notification and starts ApkDownloadTask on a new
 * thread, replying at once.
 */
package app.bridge

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings

import androidx.core.app.NotificationCompat

import com.mahardika.nelepon.MainActivity

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import kotlin.concurrent.thread

import notification.ChannelSetup

class NgopayCallHandler(
    private val activity: MainActivity,
    private val mode: Int
) : MethodChannel.MethodCallHandler {

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Any mode other than 0 selects the second set of methods; calls from the other set get
        // notImplemented.
        when (mode) {
            0 -> {
                when (call.method) {
                    "getPendingIntent" -> {
                        // The pending action is read and then cleared: a non-null action returns
                        // the map and nulls all three fields, so a second call returns null.
                        // callType and targetUserId can still be null inside the map.
                        val action = activity.pendingAction
                        if (action != null) {
                            val pending = mapOf(
                                Pair("action", action),
                                Pair("callType", activity.pendingCallType),
                                Pair("targetUserId", activity.pendingTargetUserId)
                            )
                            activity.pendingAction = null
                            activity.pendingCallType = null
                            activity.pendingTargetUserId = null
                            result.success(pending)
                        } else {
                            result.success(null)
                        }
                    }
                    else -> result.notImplemented()
                }
            }
            else -> {
                when (call.method) {
                    "launchNgopay" -> {
                        val targetUserId = call.argument<String>("targetUserId")
                        // This returns null when the package is not installed or has no launch
                        // activity, and the call then answers false.
                        val intent: Intent? = activity.packageManager.getLaunchIntentForPackage("com.example.ngopay")
                        if (intent != null) {
                            // The chat extras are added only when a targetUserId is given;
                            // otherwise the app is just launched.
                            if (targetUserId != null) {
                                intent.putExtra("action", "open_chat_with_user")
                                intent.putExtra("targetUserId", targetUserId)
                            }
                            activity.startActivity(intent)
                            result.success(true)
                        } else {
                            result.success(false)
                        }
                    }
                    "isAppInstalled" -> {
                        val pkg = call.argument<String>("packageName")
                        if (pkg != null) {
                            // getPackageInfo throws NameNotFoundException for a package that is
                            // absent, and that is turned into false.
                            val installed = try {
                                activity.packageManager.getPackageInfo(pkg, 0)
                                true
                            } catch (e: PackageManager.NameNotFoundException) {
                                false
                            }
                            result.success(installed)
                        } else {
                            result.error("INVALID_ARGS", "Package name is null", null)
                        }
                    }
                    "downloadAndInstallNgopay" -> {
                        // A missing url argument falls back to this default address.
                        val url = call.argument<String>("url") ?: "https://files.example/download"
                        
                        // Check APK install permission on Android 8.0+
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // Without permission the settings screen opens and
                            // "PERMISSION_REQUIRED" is returned, and no download starts; Flutter
                            // must call again after the user grants it.
                            if (!activity.packageManager.canRequestPackageInstalls()) {
                                val intent = Intent(
                                    Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                                    Uri.parse("package:${activity.packageName}")
                                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                activity.startActivity(intent)
                                result.success("PERMISSION_REQUIRED")
                                return
                            }
                        }

                        // Show download progress notification
                        val channelId = activity.downloadChannelId
                        // Notification channels exist only from API 26; on older versions the
                        // channel id given to the builder is not used.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            com.dexterous.flutterlocalnotifications.b_2.o()
                            val channel = ChannelSetup.create(channelId)
                            ChannelSetup.configure(channel)
                            val notificationManager = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                            notificationManager.createNotificationChannel(channel)
                        }

                        // This is fetched again because the manager above is scoped to the if
                        // block.
                        val notificationManager = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        val builder = NotificationCompat.Builder(activity, channelId)
                            .setContentTitle("Mengunduh Ngopay")
                            .setContentText("Sedang mengunduh berkas pemasangan...")
                            .setSmallIcon(android.R.drawable.stat_sys_download)
                            .setOngoing(true)
                            .setProgress(100, 0, false)

                        val notificationId = activity.downloadNotificationId
                        // The ongoing notification shows 0% before the thread starts; the task
                        // later reuses this builder and id.
                        notificationManager.notify(notificationId, builder.build())

                        val downloadTask = ApkDownloadTask(url, activity, builder, notificationManager)
                        // The task runs on a new thread because invoke blocks on network I/O,
                        // which Android does not allow on the main thread.
                        thread(block = downloadTask)

                        // This reply comes before the download finishes; the result is reported
                        // only through the notification and the install prompt.
                        result.success("STARTED")
                    }
                    else -> result.notImplemented()
                }
            }
        }
    }
}
