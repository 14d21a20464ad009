package com.lantarix.recom

import android.app.Application
import android.os.Looper
import androidx.datastore.preferences.core.edit
import com.lantarix.recom.connectivity.ConnectionStatusMonitor
import com.lantarix.recom.database.MainDatabase
import com.lantarix.recom.database.MainRoomDatabase
import com.lantarix.recom.datastore.SettingsDataStoreManager
import com.lantarix.recom.datastore.settingsDataStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The panel for the tests: one MockWebServer for the whole run (recomApi/Client reads its base
 * URL once), answering each path with what the test put in [responses].
 */
object TestPanel {
    val responses = ConcurrentHashMap<String, MockResponse>()
    val requests = LinkedBlockingQueue<RecordedRequest>()

    val server: MockWebServer by lazy {
        MockWebServer().apply {
            dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse {
                    requests.add(request)
                    val path = request.requestUrl!!.encodedPath
                    return responses[path.removePrefix("/api/v2/")] ?: responses[path] ?: MockResponse().setResponseCode(404)
                }
            }
            start()
            System.setProperty("recom.apiBaseUrl", url("/api/v2/").toString())
        }
    }

    fun reset() {
        server
        HostPlatform.retrofitOnMainThread()
        responses.clear()
        requests.clear()
    }

    fun json(body: String, code: Int = 200) = MockResponse().setResponseCode(code).setBody(body)
        .setHeader("Content-Type", "application/json")

    /**
     * The first request to [path], failing after a few seconds without one. Requests to other
     * paths stay, as the app's calls run side by side and reach the panel in any order.
     */
    fun take(path: String): RecordedRequest {
        val end = System.currentTimeMillis() + 5_000
        while (System.currentTimeMillis() < end) {
            val request = requests.firstOrNull { it.requestUrl!!.encodedPath == "/api/v2/$path" }
            if (request != null && requests.remove(request)) return request
            Thread.sleep(10)
        }
        error("no request to $path")
    }
}

/**
 * Plays the device's part for Retrofit: on Android (VM "Dalvik") it delivers callbacks on the
 * main thread; on the JVM that runs Robolectric it would use OkHttp's threads.
 */
object HostPlatform {
    private var done = false

    fun retrofitOnMainThread() {
        if (done) return
        val vm = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        try {
            Class.forName("retrofit2.Platform", true, HostPlatform::class.java.classLoader)
        } finally {
            System.setProperty("java.vm.name", vm)
        }
        done = true
    }
}

@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    protected val app: Application get() = RuntimeEnvironment.getApplication()
    protected val settings get() = SettingsDataStoreManager(app)

    @Before
    fun resetState() {
        runBlocking { app.settingsDataStore.edit { it.clear() } }
        ConnectionStatusMonitor.reset()
        TestPanel.reset()
        app.deleteDatabase("main-database")
    }

    protected fun <T> db(block: MainRoomDatabase.() -> T): T =
        runBlocking(Dispatchers.IO) { MainDatabase.db(app).run { try { block() } finally { close() } } }

    protected fun store(block: suspend SettingsDataStoreManager.() -> Unit) = runBlocking { settings.block() }

    /** Runs the main looper (Retrofit callbacks, lifecycleScope) until [condition] holds. */
    protected fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "condition not met in time" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Runs the main looper for a moment, for checks that something did not happen. */
    protected fun settle() {
        val end = System.currentTimeMillis() + 300
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Lets [millis] of the main looper's clock pass (timers, animations). */
    protected fun advance(millis: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS)
    }
}
