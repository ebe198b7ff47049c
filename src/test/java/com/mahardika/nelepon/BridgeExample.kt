package com.mahardika.nelepon

import android.content.Intent

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The README's start: -Dextras=k=v,... -Dchannel=intent|ngopay -Dmethod=name -Dargs=k=v,... */
@RunWith(RobolectricTestRunner::class)
class BridgeExample {
    private fun pairs(name: String) =
        System.getProperty(name, "").split(",").filter { "=" in it }.associate { it.substringBefore("=") to it.substringAfter("=") }

    @Test
    fun run() {
        val intent = Intent(Intent.ACTION_MAIN)
        pairs("extras").forEach { (key, value) -> intent.putExtra(key, value) }
        println(send(start(intent).get(), System.getProperty("channel", "intent"), System.getProperty("method", "getPendingIntent"), pairs("args")))
    }
}
