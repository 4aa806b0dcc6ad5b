/*
 * Integration tests of PusherClient against a PusherServer websocket and a JDK HttpServer that
 * serves that server's auth handler. setUp starts both servers and registers Received on the
 * default EventBus before any client exists, because client() builds its auth URL from the bound
 * port. Tests start a client for id "42", poll the server's counters with waitFor, and take the
 * bus events from Received's queue. tearDown stops every client first, then unregisters from the
 * bus and shuts down both servers and Koin.
 */
package pusher

import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import events.CallbackEvent
import events.CounterEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import pusherstub.PusherServer
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * A blocking queue lets the test thread wait with a timeout for events posted from the client's
 * threads.
 */
class Received {
    val events = LinkedBlockingQueue<Any>()
    @Subscribe fun on(event: CounterEvent) { events.add(event) }
    @Subscribe fun on(event: CallbackEvent) { events.add(event) }
}

@RunWith(RobolectricTestRunner::class)
class PusherClientTest {
    /**
     * The prefix given in client() plus the id passed to start, here "42".
     */
    private val channel = "private-vendor-42"
    private val server = PusherServer("app-key", "app-secret", "user:pass")
    /**
     * Port 0 lets the OS pick a free port, which client() reads back from auth.address.
     */
    private val auth = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val received = Received()
    private val clients = mutableListOf<PusherClient>()

    @Before fun setUp() {
        server.start()
        auth.createContext("/pusher/auth", server.authHandler)
        auth.start()
        EventBus.getDefault().register(received)
    }

    @After fun tearDown() {
        clients.forEach { it.stop() }
        EventBus.getDefault().unregister(received)
        auth.stop(0)
        server.stop(1000)
        stopKoin()
    }

    /**
     * The default credentials match the server's, so the auth handler signs the request. Any other
     * value gets a 401. Every client is recorded so tearDown can stop it.
     */
    private fun client(credentials: String = "user:pass") = PusherClient(ApplicationProvider.getApplicationContext(),
        "app-key", "http://127.0.0.1:${auth.address.port}/pusher/auth", credentials, "private-vendor-").also { clients += it }

    /**
     * Polls every 20 ms and fails with "timed out" once the deadline passes before the condition
     * holds.
     */
    private fun waitFor(seconds: Long = 10, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    /**
     * The counter arrives as the string "3" and must reach the bus as CounterEvent(3, "7"), posted
     * before the CallbackEvent. If an event is missing, poll returns null and the equality fails.
     */
    private fun assertLeadEventArrives() {
        server.send(channel, "appLeadEvent", """{"counter":"3","idLead":"7","callback":"refresh()"}""")
        assertEquals(CounterEvent(3, "7"), received.events.poll(5, TimeUnit.SECONDS))
        assertEquals(CallbackEvent("refresh()", "7"), received.events.poll(5, TimeUnit.SECONDS))
    }

    @Test fun leadEventFromTheServerReachesTheBusAsCounterAndCallback() {
        client().start("42")
        // Waiting for the subscription matters, because send only reaches connections already
        // subscribed to the channel.
        waitFor { server.subscribers(channel) == 1 }
        assertLeadEventArrives()
    }

    @Test fun refusedAuthIsRetriedThreeTimesThenGivenUp() {
        client("user:wrong").start("42")
        // Four requests are the first attempt plus three retries.
        waitFor(15) { server.authRequests.get() == 4 }
        // The pause shows that no fifth request follows, and no subscribe ever succeeded.
        Thread.sleep(3500)
        assertEquals(4, server.authRequests.get())
        assertEquals(0, server.subscribes.get())
    }

    @Test fun connectionClosedForGoodIsReconnectedAndResubscribed() {
        client().start("42")
        waitFor { server.subscribers(channel) == 1 }
        // A 40xx close leaves the client DISCONNECTED (the library itself does not retry): PusherClient reconnects.
        server.drop(4009)
        // subscribes counts successful subscriptions in total, so 2 means the first subscription
        // plus one after the reconnect.
        waitFor { server.subscribes.get() == 2 && server.subscribers(channel) == 1 }
        assertLeadEventArrives()
    }

    @Test fun stopLeavesTheChannelAndStaysDisconnected() {
        val client = client()
        client.start("42")
        waitFor { server.subscribers(channel) == 1 }
        client.stop()
        waitFor { server.connections.isEmpty() }
        // Waits past the drop so that a reconnect, if one happened, would show in the counts
        // below.
        Thread.sleep(1500)
        assertEquals(0, server.connections.size)
        assertEquals(0, server.subscribers(channel))
    }
}
