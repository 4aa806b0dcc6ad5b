/*
 * Keeps one Pusher connection and subscribes it to a private channel for a vendor. Incoming
 * "appLeadEvent" payloads are parsed with Gson into PusherBody and republished as CounterEvent and
 * CallbackEvent on the default EventBus. The start method stores the vendor id and resets the
 * retry count, then must call createPusher, connect and subscribe in that order, because the last
 * two do nothing without a client. Authentication failures resubscribe from background threads
 * that share retryCount and vendorId. The stop method clears that state and the client, which also
 * ends automatic reconnects.
 */
package pusher

import android.content.Context
import android.util.Base64
import org.greenrobot.eventbus.EventBus
import events.CallbackEvent
import events.CounterEvent
import net.wellavik.empresas.pusher.body.PusherBody
import net.wellavik.empresas.R
import app.logging.Logger
import com.pusher.client.Pusher
import com.pusher.client.PusherOptions
import com.pusher.client.channel.PrivateChannelEventListener
import com.pusher.client.channel.PusherEvent
import com.pusher.client.connection.ConnectionEventListener
import com.pusher.client.connection.ConnectionState
import com.pusher.client.connection.ConnectionStateChange
import com.pusher.client.util.HttpAuthorizer

class PusherClient(
    private val context: Context,
    private val apiKey: String,
    private val endPoint: String,
    private val credentials: String,
    private val channelSignedPrefix: String
) : ChatService {

    /**
     * Null until createPusher runs and again after stop; the connection listener reads this field,
     * not its captured client, before reconnecting.
     */
    private var pusher: Pusher? = null
    private var vendorId: String? = null
    /**
     * Counts subscription attempts: start and stop set it to 1, and triggerRetry raises it and
     * stops retrying once it passes 3.
     */
    private var retryCount: Int? = null

    override fun stop() {
        Logger.tag("PUSHER_VENDORS").log("---------------------------------------")
        Logger.tag("PUSHER_VENDORS").log("*** Stop Pusher...")
        Logger.tag("PUSHER_VENDORS").log("---------------------------------------")
        this.vendorId = null
        this.retryCount = 1
        // Cleared before disconnecting, so the DISCONNECTED callback finds no client to reconnect.
        pusher.also { pusher = null }?.disconnect()
    }

    /**
     * Any exception from the three setup steps is logged and swallowed, so callers never see a
     * failure.
     */
    override fun start(vendorId: String) {
        Logger.tag("PUSHER_VENDORS").log("---------------------------------------")
        Logger.tag("PUSHER_VENDORS").log("*** Init Pusher...")
        Logger.tag("PUSHER_VENDORS").log("---------------------------------------")
        try {
            this.vendorId = vendorId
            this.retryCount = 1
            createPusher()
            connect()
            subscribe()
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            Logger.tag("PUSHER_VENDORS").log("startPusher -> ERROR: ${throwable.localizedMessage}")
        }
    }

    private fun connect() {
        pusher?.run {
            // connect is called only when the state is not already CONNECTED.
            takeIf { it.connection?.state != ConnectionState.CONNECTED }?.run {
                connect(object : ConnectionEventListener {
                    override fun onConnectionStateChange(change: ConnectionStateChange) {
                        Logger.tag("PUSHER_VENDORS").log("CONNECTING -> state: ${change.previousState} ---> ${change.currentState}")
                        // Every drop to DISCONNECTED reconnects at once, with no delay or attempt
                        // limit, as long as the field still holds a client.
                        if (ConnectionState.DISCONNECTED == change.currentState) {
                            pusher?.connect()
                        }
                    }

                    override fun onError(message: String?, code: String?, e: Exception?) {
                        Logger.tag("PUSHER_VENDORS").log("CONNECTING -> ERROR: message = $message")
                        Logger.tag("PUSHER_VENDORS").log("CONNECTING -> ERROR: code = $code")
                    }
                })
            } ?: Logger.tag("PUSHER_VENDORS").log("CONNECTING -> Already connected")
        }
    }

    private fun createPusher() {
        // An existing client is reused, so a second start skips setup and only reconnects if
        // needed and subscribes to the new vendor's channel.
        pusher ?: run {
            Logger.tag("PUSHER_VENDORS").log("INIT -> endPoint: $endPoint")
            val options = PusherOptions()
                .setUseTLS(false)
                .setCluster(context.getString(R.string.pusherCluster))
                .setAuthorizer(HttpAuthorizer(endPoint).apply {
                    // Basic auth header from the UTF-8 bytes of credentials on one Base64 line;
                    // for example "user:pass" gives "Basic dXNlcjpwYXNz".
                    setHeaders(mapOf("Authorization" to "Basic ${Base64.encodeToString(credentials.toByteArray(), Base64.NO_WRAP)}"))
                })
            pusher = Pusher(apiKey, options)
        }
    }

    private fun subscribe() {
        pusher?.run {
            // With prefix "private-vendor-" and vendor id "42" the channel is "private-vendor-42";
            // a null vendorId becomes the text "null".
            val channelId = "${channelSignedPrefix}${vendorId}"
            Logger.tag("PUSHER_VENDORS").log("INIT -> channelId: $channelId")

            // A channel that is already subscribed is left alone; otherwise any entry under the
            // same name is removed first, so a retry after failed authentication subscribes
            // afresh.
            getPrivateChannel(channelId)?.takeIf { it.isSubscribed }?.run {
                Logger.tag("PUSHER_VENDORS").log("SUBSCRIBING -> Already subscribed")
            } ?: run {
                unsubscribe(channelId)
                // The listener is bound only to "appLeadEvent", and handleEvent checks the name
                // again.
                subscribePrivate(channelId, object : PrivateChannelEventListener {
                    override fun onEvent(event: PusherEvent?) {
                        event?.run {
                            handleEvent(channelName, eventName, data)
                        }
                    }

                    override fun onSubscriptionSucceeded(channel: String) {
                        Logger.tag("PUSHER_VENDORS").log("SUBSCRIBING -> OK = $channel")
                    }

                    override fun onAuthenticationFailure(exceptionMessage: String, e: Exception) {
                        Logger.tag("PUSHER_VENDORS").log("SUBSCRIBING -> error = $exceptionMessage")
                        triggerRetry()
                    }
                }, "appLeadEvent")
            }
        }
    }

    /**
     * Parsing and posting share one try, so a payload Gson cannot read is logged and the event is
     * dropped.
     */
    private fun handleEvent(channelName: String, eventName: String, data: String) {
        Logger.tag("PUSHER_VENDORS").log("---------------------------------------")
        Logger.tag("PUSHER_VENDORS").log("*** Pusher Event...")
        Logger.tag("PUSHER_VENDORS").log("---------------------------------------")
        Logger.tag("PUSHER_VENDORS").log("EVENT -> channelName = $channelName")
        Logger.tag("PUSHER_VENDORS").log("EVENT -> eventName = $eventName")
        Logger.tag("PUSHER_VENDORS").log("EVENT -> data = $data")

        when (eventName == "appLeadEvent") {
            true -> {
                try {
                    val pusherBody = com.google.gson.Gson().fromJson(data, PusherBody::class.java)
                    Logger.tag("PUSHER_VENDORS").log("EVENT -> *** eventType = ${pusherBody.eventType}")
                    Logger.tag("PUSHER_VENDORS").log("EVENT -> $pusherBody")
                    postLeadCounter(pusherBody)
                    // Each post method catches its own errors, so a failure in the counter post
                    // does not stop the callback post.
                    postCallback(pusherBody)
                } catch (throwable: Throwable) {
                    Logger.tag("PUSHER_VENDORS").log("EVENT -> handleMessagingEvent: ${throwable.localizedMessage}")
                }
            }
            false -> Logger.tag("PUSHER_VENDORS").log("EVENT -> handleMessagingEvent: 'update' != '$eventName'")
        }
    }

    /**
     * Posts only when counter converts with toInt and idLead is not null; a counter of 5 with
     * idLead "L1" posts CounterEvent(5, "L1"). A failed conversion is caught and its stack trace
     * printed.
     */
    private fun postLeadCounter(pusherBody: PusherBody?) {
        try {
            pusherBody?.counter?.toInt()?.run {
                val idLead: String? = pusherBody.idLead
                idLead?.let {
                    EventBus.getDefault().post(CounterEvent(this@run, idLead))
                }
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    /**
     * Posts nothing when callback is null or empty or when idLead is null.
     */
    private fun postCallback(pusherBody: PusherBody?) {
        try {
            pusherBody?.callback?.takeIf { value -> value.isNotEmpty() }?.run {
                val idLead: String? = pusherBody.idLead
                idLead?.let {
                    EventBus.getDefault().post(CallbackEvent(this@run, idLead))
                }
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    // Retries the subscription after a short delay, up to a fixed number of attempts
    private fun triggerRetry() {
        try {
            // Starting from 1, failures at counts 1, 2 and 3 each schedule a resubscribe and raise
            // the count, and the fourth failure logs the final message, so there are three retries
            // in all; a null count before start goes straight to that message.
            retryCount?.takeIf { it <= 3 }?.run {
                retryCount = retryCount?.inc()
                // The wait runs on a new plain thread, and subscribe then runs on that thread
                // rather than the caller's.
                Thread {
                    try {
                        Thread.sleep(3000)
                    } catch (throwable: Throwable) {
                        throwable.printStackTrace()
                    }
                    // Runs even when the sleep is interrupted, so an interrupt only shortens the
                    // wait.
                    subscribe()
                }.start()
            } ?: Logger.tag("PUSHER_VENDORS").log("SUBSCRIBING -> Unrecoverable error. Reached maximum retries!")
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    companion object
}
