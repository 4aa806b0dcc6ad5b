/*
 * Contract for a chat connection: start opens it for one vendor id and stop ends it.
 */
package pusher

interface ChatService {

    fun stop()

    fun start(vendorId: String)
}
