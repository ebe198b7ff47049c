package com.mahardika.nelepon

import android.app.NotificationManager
import android.content.*
import android.content.pm.PackageInfo
import android.provider.Settings

import com.sun.net.httpserver.*

import io.flutter.plugin.common.*

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode

import java.io.File
import java.net.InetSocketAddress
import java.security.KeyStore
import javax.net.ssl.*

fun start(intent: Intent) = Robolectric.buildActivity(MainActivity::class.java, intent).setup()

fun send(activity: MainActivity, channel: String, method: String, args: Map<String, String>?): String {
    var reply = "no reply"
    activity.flutterEngine.dartExecutor.send("com.mahardika.nelepon/$channel", MethodCall(method, args),
        object : MethodChannel.Result {
            override fun success(result: Any?) { reply = "success: $result" }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { reply = "error: $errorCode" }
            override fun notImplemented() { reply = "notImplemented" }
        })
    return reply
}

@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class MainActivityTest {
    private val controller = start(Intent().putExtra("action", "call").putExtra("callType", "video").putExtra("targetUserId", "u1"))
    private val activity = controller.get()
    private val packages = shadowOf(activity.packageManager)

    private fun ngopay(method: String, vararg args: Pair<String, String>) = send(activity, "ngopay", method, mapOf(*args))

    private fun installCompanion() {
        val launcher = ComponentName("com.example.ngopay", "com.example.ngopay.Main")
        packages.installPackage(PackageInfo().apply { packageName = launcher.packageName })
        packages.addActivityIfNotPresent(launcher)
        packages.addIntentFilterForActivity(launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    @Test
    fun pendingIntentIsAnsweredOnceAndRefilledByANewIntent() {
        assertEquals("success: {action=call, callType=video, targetUserId=u1}", send(activity, "intent", "getPendingIntent", null))
        assertEquals("success: null", send(activity, "intent", "getPendingIntent", null))
        controller.newIntent(Intent().putExtra("action", "chat"))
        assertEquals("success: {action=chat, callType=null, targetUserId=null}", send(activity, "intent", "getPendingIntent", null))
    }

    @Test
    fun launchNgopayStartsTheCompanionWithTheTargetUser() {
        assertEquals("success: false", ngopay("launchNgopay", "targetUserId" to "u2"))
        installCompanion()
        assertEquals("success: true", ngopay("launchNgopay", "targetUserId" to "u2"))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("com.example.ngopay open_chat_with_user u2",
            "${started.component!!.packageName} ${started.getStringExtra("action")} ${started.getStringExtra("targetUserId")}")
    }

    @Test
    fun isAppInstalledChecksThePackage() {
        installCompanion()
        assertEquals("success: true", ngopay("isAppInstalled", "packageName" to "com.example.ngopay"))
        assertEquals("success: false", ngopay("isAppInstalled", "packageName" to "com.example.missing"))
        assertEquals("error: INVALID_ARGS", ngopay("isAppInstalled"))
    }

    @Test
    fun otherMethodsAreNotImplemented() {
        assertEquals("notImplemented notImplemented", send(activity, "intent", "launchNgopay", null) + " " + ngopay("getPendingIntent"))
    }

    @Test
    fun downloadWithoutInstallPermissionOpensTheSettings() {
        assertEquals("success: PERMISSION_REQUIRED", ngopay("downloadAndInstallNgopay"))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("${Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES} package:com.mahardika.nelepon", "${started.action} ${started.dataString}")
    }

    @Test
    fun downloadFetchesTheApkAndStartsTheInstaller() {
        val password = "changeit".toCharArray()
        val keys = KeyStore.getInstance("PKCS12").apply { load(File("src/test/resources/localhost.p12").inputStream(), password) }
        val tls = SSLContext.getInstance("TLS")
        tls.init(KeyManagerFactory.getInstance("PKIX").apply { init(keys, password) }.keyManagers,
            TrustManagerFactory.getInstance("PKIX").apply { init(keys) }.trustManagers, null)
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.socketFactory)
        val server = HttpsServer.create(InetSocketAddress("localhost", 0), 0)
        server.httpsConfigurator = HttpsConfigurator(tls)
        server.createContext("/app.apk") { exchange ->
            exchange.sendResponseHeaders(if (exchange.requestURI.query == null) 200 else 404, 20000)
            exchange.responseBody.use { it.write(ByteArray(20000)) }
        }
        server.start()
        packages.setCanRequestPackageInstalls(true)
        val url = "localhost:${server.address.port}/app.apk"
        val notifications = shadowOf(activity.getSystemService(NotificationManager::class.java))
        fun await(expected: String, actual: () -> String?): String? {
            for (i in 1..500) if (actual() == expected) break else Thread.sleep(20)
            return actual()
        }
        for (failing in listOf("http://$url", "https://$url?missing")) {
            assertEquals("success: STARTED", ngopay("downloadAndInstallNgopay", "url" to failing))
            assertEquals("Gagal Mengunduh", await("Gagal Mengunduh") { notifications.getNotification(1001)?.extras?.getString("android.title") })
        }
        assertEquals("success: STARTED", ngopay("downloadAndInstallNgopay", "url" to "https://$url"))
        assertEquals("ngopay_download", notifications.notificationChannels.single().id)
        val installer = "content://com.mahardika.nelepon.fileprovider/updates/ngopay-install.apk application/vnd.android.package-archive"
        assertEquals(installer, await(installer) { shadowOf(activity).peekNextStartedActivity()?.run { "$dataString $type" } })
        assertEquals(20000L, File(activity.cacheDir, "updates/ngopay-install.apk").length())
        server.stop(0)
    }
}
