package com.zalrador.merokhel.android

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.nio.file.Paths

/**
 * Starts the stand-in server of stubs/ once for the test JVM and points the app's two base URLs at
 * it, before NetworkManager first builds its services.
 */
object StandIn {
    /**
     * The value is lazy, so the server starts only once per JVM however often start() runs. Port 0
     * lets the OS pick a free port.
     */
    val port: Int by lazy {
        val server = StandInServer.start(0, Paths.get("stubs/standin/data.json"))
        val base = "http://127.0.0.1:${server.address.port}/"
        System.setProperty("merokhel.newsBaseUrl", base + "wp-json/")
        System.setProperty("merokhel.youtubeBaseUrl", base)
        server.address.port
    }

    fun start() {
        port
        // Retrofit picks its platform once (per Robolectric sandbox) from java.vm.name: on a device
        // ("Dalvik") enqueue() callbacks run on the main thread, on a plain JVM on OkHttp's thread.
        // Emulate the device: let retrofit2.Platform initialise while the name says Dalvik.
        val vmName = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        try {
            Class.forName("retrofit2.Platform")
        } finally {
            // The real name is restored so that code loaded later sees the actual VM.
            System.setProperty("java.vm.name", vmName)
        }
    }

    /** Runs the main looper until the condition holds: answers arrive from other threads. */
    fun idleUntil(condition: () -> Boolean) {
        // The wait is limited to 15 seconds, after which check fails with IllegalStateException.
        val end = System.currentTimeMillis() + 15000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            shadowOf(Looper.getMainLooper()).idle()
            // A 10 ms pause between looper runs keeps the wait from spinning.
            Thread.sleep(10)
        }
    }
}
