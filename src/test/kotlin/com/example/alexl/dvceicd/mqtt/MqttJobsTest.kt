/*
 * Runs the app's MQTT service and MqttServiceManager against a mosquitto process started by the
 * test. setUp starts the stub server, points the broker URL property at the port, builds Paho's
 * MqttService with an in-memory store, registers its binder and then starts the broker, in that
 * order. Messages are published by a separate blocking Paho client. Results are read in two ways:
 * from the broker's verbose log, which counts connects and subscriptions, and from LiveEventBus
 * events gathered in got. tearDown runs the queued cleanups in reverse before stopping the broker
 * and server.
 */
package com.example.alexl.dvceicd.mqtt

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.example.alexl.dvceicd.R
import com.example.alexl.dvceicd.StubServer
import com.example.alexl.dvceicd.idleUntil
import com.example.alexl.dvceicd.model.MqttPerm
import com.example.alexl.dvceicd.model.MqttStatus
import com.example.alexl.dvceicd.model.MqttWarn
import com.example.alexl.dvceicd.signInToHome
import com.example.alexl.dvceicd.ui.activity.HomeActivity
import com.example.alexl.dvceicd.util.SHAUtil
import com.example.alexl.dvceicd.visibleTexts
import com.jeremyliao.liveeventbus.LiveEventBus
import org.eclipse.paho.android.service.MqttService
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.lang.reflect.Proxy
import java.net.ServerSocket
import java.net.Socket
import java.nio.file.Files
import java.time.Duration

/**
 * Live data over MQTT, against a mosquitto of the test's own on a free port that lets in only user_1001
 * with the password SHAUtil gives. Paho's MqttAndroidClient binds to its MqttService: the test builds that service
 * and hands its binder to Robolectric's bindService; its SQLite message store is swapped for one in memory, so that
 * no native SQLite is needed.
 */
@RunWith(RobolectricTestRunner::class)
class MqttJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The socket is closed at once, so the port is only known to be free at that moment; the
     * broker binds it later.
     */
    private val port = ServerSocket(0).use { it.localPort }
    /**
     * Opened for reading and traversal by all, so the broker process can read the conf and
     * password files it holds.
     */
    private val dir = Files.createTempDirectory("mqtt").toFile().apply { setReadable(true, false); setExecutable(true, false) }
    private val log = File(dir, "log")
    private val password = SHAUtil.shaEncrypt("1001").uppercase()
    private var broker: Process? = null
    /**
     * Undo steps queued as resources are made; tearDown runs them newest first and ignores any
     * that throw.
     */
    private val cleanups = mutableListOf<() -> Unit>()
    /**
     * Every observed event in arrival order; the tests assert on its size, content and order.
     */
    private val got = mutableListOf<Any>()
    private lateinit var service: org.robolectric.android.controller.ServiceController<DDKMqttService>

    @Before
    fun setUp() {
        StubServer.start("--mqtt", "")
        System.setProperty("dvceicd.broker.url", "tcp://127.0.0.1:$port")
        val paho = Robolectric.buildService(MqttService::class.java).create()
        cleanups += { paho.destroy() }
        val store = Class.forName("org.eclipse.paho.android.service.MessageStore")
        // Counter for the ids the fake store hands back from storeArrived.
        var id = 0
        // The proxy gives each arrived message a fresh id, confirms discards, reports no stored
        // messages and answers null for everything else.
        MqttService::class.java.getDeclaredField("messageStore").apply { isAccessible = true }
            .set(paho.get(), Proxy.newProxyInstance(store.classLoader, arrayOf(store)) { _, m, _ ->
                when (m.name) { "storeArrived" -> "${id++}"; "discardArrived" -> true; "getAllArrivedMessages" -> emptyList<Any>().iterator(); else -> null }
            })
        // Any bindService to Paho's MqttService now receives this instance's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MqttService::class.java), paho.get().onBind(Intent()))
        startBroker()
    }

    @After
    fun tearDown() {
        cleanups.reversed().forEach { runCatching(it) }
        broker?.destroy()
        StubServer.stop()
        System.clearProperty("dvceicd.broker.url")
        dir.deleteRecursively()
    }

    private fun startBroker() {
        val pw = File(dir, "pw")
        // -c creates the password file and -b takes the password from the arguments; waitFor
        // ensures the file exists before mosquitto reads it.
        ProcessBuilder("mosquitto_passwd", "-c", "-b", pw.path, "user_1001", password).start().waitFor()
        val conf = File(dir, "conf").apply { writeText("listener $port 127.0.0.1\nallow_anonymous false\npassword_file $pw\n") }
        // The log is appended, not overwritten, so after a restart it holds both runs, and
        // connects() can count 2.
        broker = ProcessBuilder("mosquitto", "-v", "-c", conf.path).redirectErrorStream(true)
            .redirectOutput(ProcessBuilder.Redirect.appendTo(log)).start()
        // Ready once a TCP connect to the listener succeeds.
        idleUntil { runCatching { Socket("127.0.0.1", port).close() }.isSuccess }
    }

    private fun <T : Any> listen(bus: com.jeremyliao.liveeventbus.core.Observable<T>) {
        val observer = Observer<T> { got += it }
        bus.observeForever(observer)
        cleanups += { bus.removeObserver(observer) }
    }

    /**
     * Each call connects, publishes once with QoS 1 and no retain, then disconnects. Failures are
     * swallowed, so publishing while the broker is down does nothing. A non-retained message
     * reaches only clients already subscribed.
     */
    private fun publish(topic: String, json: String) = runCatching {
        MqttClient("tcp://127.0.0.1:$port", "test-publisher", MemoryPersistence()).run {
            connect(MqttConnectOptions().also { it.userName = "user_1001"; it.password = password.toCharArray() })
            publish("message/$topic/user_1001", json.toByteArray(), 1, false)
            disconnect()
            close()
        }
    }

    /** Publishes now and then (the subscription may still be on its way), moving the clock on, until [done]. */
    private fun publishUntil(topic: String, json: String, done: () -> Boolean) {
        var n = 0
        idleUntil(30_000) {
            // Publishes on rounds 0, 25, 50 and so on. At 200 ms of clock per round, that is once
            // every 5 simulated seconds.
            if (n++ % 25 == 0) publish(topic, json)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            done()
        }
    }

    /** Signs in, opens the home tab and runs the service the screen starts; answers the shown register list. */
    private fun homeWithService(): RecyclerView {
        val home = Robolectric.buildActivity(HomeActivity::class.java, signInToHome()).setup().get()
        // The activity only records the start request, so the test builds the service itself from
        // that intent.
        val intent = shadowOf(home).nextStartedService
        assertEquals(DDKMqttService::class.java.name, intent.component!!.className)
        service = Robolectric.buildService(DDKMqttService::class.java, intent).create().startCommand(0, 1)
        cleanups += { service.destroy() }
        val list = home.findViewById<RecyclerView>(R.id.rv_reg_list)
        idleUntil { "0.85" in visibleTexts(list) }
        return list
    }

    /**
     * Counts mosquitto's connect lines for user_1001 with clean session 0 and keepalive 30. The
     * test publisher connects with Paho's default clean session, so its connects are not counted.
     */
    private fun connects() = Regex("as user_1001 \\(p\\d, c0, k30, u'user_1001'\\)").findAll(log.readText()).count()
    private val topics = listOf("status", "reg", "bind", "permission", "warn")

    /** How often the broker took a subscription of user_1001 to each of its five topics (the least of them). */
    private fun subscribed() = topics.minOf { t -> Regex("user_1001 1 message/$t/user_1001\n").findAll(log.readText()).count() }

    @Test
    fun theServiceASignedInScreenStartsConnectsAndPassesEachTopicOnToTheScreen() {
        val list = homeWithService()
        listOf(MqttPerm::class.java, MqttWarn::class.java, MqttStatus::class.java).forEach { listen(LiveEventBus.get(it)) }
        publishUntil("reg", """{"deviceId":101,"regItems":[{"regAddr":5,"regData":"0.99"}]}""") { "0.99" in visibleTexts(list) }
        // Exactly one connect and one round of subscriptions means the service did not reconnect
        // or resubscribe.
        assertEquals(1 to 1, connects() to subscribed())
        publish("permission", """{"deviceId":101,"run":true,"conf":false,"dev":true}""")
        // Each message is awaited before the next is published, which fixes the order asserted
        // below.
        idleUntil { got.size == 1 }
        publish("warn", """{"deviceId":101,"warn":true,"regItems":[{"regAddr":5,"warn":true}]}""")
        idleUntil { got.size == 2 }
        publish("status", """{"deviceId":101,"online":false}""")
        idleUntil { got.size == 3 }
        assertEquals(listOf(MqttPerm(101, true, false, true).toString(), "MqttWarn{deviceId=101, warn=true, regItems=[{regAddr=5, warn=true}]}",
            MqttStatus(101, false).toString()), got.map { it.toString() })
    }

    @Test
    fun whenTheBrokerComesBackTheServiceReconnectsSubscribesAndMessagesFlowAgain() {
        val list = homeWithService()
        publishUntil("reg", """{"deviceId":101,"regItems":[{"regAddr":5,"regData":"0.99"}]}""") { "0.99" in visibleTexts(list) }
        broker!!.destroy()
        broker!!.waitFor()
        // Ten simulated seconds with brief real pauses let the client notice the lost connection
        // before the broker returns.
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); Thread.sleep(50) }
        startBroker()
        publishUntil("reg", """{"deviceId":101,"regItems":[{"regAddr":5,"regData":"1.11"}]}""") { "1.11" in visibleTexts(list) }
        // Counted over both broker runs: one connect before the restart and one after.
        assertEquals(2, connects())
        assertTrue(subscribed() >= 2)
    }

    /** Moves the clock on until the broker has taken the five subscriptions [n] times. */
    private fun subscribedTimes(n: Int) = idleUntil(30_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); subscribed() >= n }

    /** Publishes [json] once and answers how often it reached [got], after the clock has moved on a while. */
    private fun arrivals(topic: String, json: String, match: (Any) -> Boolean): Int {
        publish(topic, json)
        idleUntil { got.any(match) }
        // After the first arrival, a further second of clock gives any duplicate time to arrive
        // before counting.
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); Thread.sleep(50) }
        return got.count(match)
    }

    @Test
    fun aSecondStartWhileTheBrokerIsDownKeepsOneClientSoEachMessageArrivesOnce() {
        broker!!.destroy()
        broker!!.waitFor()
        homeWithService()
        // The second start comes while the connection is still failing. A second client would
        // subscribe too and deliver each message twice.
        service.startCommand(0, 2)
        startBroker()
        subscribedTimes(1)
        listen(LiveEventBus.get(MqttStatus::class.java))
        assertEquals(1, arrivals("status", """{"deviceId":101,"online":false}""") { it is MqttStatus })
    }

    @Test
    fun theManagerConnectsSubscribesTheFiveTopicsAndRelaysEveryMessageUntilItDisconnects() {
        signInToHome()
        listen(LiveEventBus.get("mqtt_connect_status", Boolean::class.java))
        listen(LiveEventBus.get("mqtt_message", MqttMessageWrapper::class.java))
        // asked first while the broker is down, then again once it is up
        broker!!.destroy()
        broker!!.waitFor()
        // Called with the broker down; it is called again once the broker is up.
        MqttServiceManager.getInstance(app).connectIfNeeded()
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); Thread.sleep(50) }
        startBroker()
        MqttServiceManager.getInstance(app).connectIfNeeded()
        topics.forEach { t -> publishUntil(t, """{"t":"$t"}""") { got.any { it is MqttMessageWrapper && it.topic.startsWith("message/$t/") } } }
        // distinct() removes repeats caused by publishUntil publishing more than once. Because
        // true comes first, the attempt made while the broker was down posted no false.
        assertEquals(listOf<Any>(true) + topics.map { MqttMessageWrapper("message/$it/user_1001", """{"t":"$it"}""") }, got.distinct())
        assertEquals(1 to 1, connects() to subscribed())
        // Even after five topics and repeated publishes, a single message still arrives exactly
        // once.
        assertEquals(1, arrivals("reg", "{}") { it == MqttMessageWrapper("message/reg/user_1001", "{}") })
        MqttServiceManager.getInstance(app).disconnect()
        // Done when the broker logs the disconnect and the last status event is false.
        idleUntil { "Client user_1001 disconnected." in log.readText() && got.last() == false }
    }
}
