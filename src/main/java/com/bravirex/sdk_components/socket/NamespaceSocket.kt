package com.bravirex.sdk_components.socket

import io.socket.client.Socket
import org.json.JSONObject

/** One namespace of a [SocketIoClient]; listeners run on the socket.io event thread. */
public class NamespaceSocket internal constructor(private val socket: Socket) {

    /** "error" is what socket.io 1.x called a failed connect; this client calls it "connect_error". */
    public fun on(event: String, listener: (Array<out Any?>) -> Unit) {
        socket.on(if (event == "error") Socket.EVENT_CONNECT_ERROR else event) { args -> listener(args) }
    }

    public fun off() {
        socket.off()
    }

    public fun emit(event: String, data: JSONObject) {
        socket.emit(event, data)
    }

    public fun connect() {
        socket.connect()
    }

    public fun close() {
        socket.close()
    }

    public fun isConnected(): Boolean = socket.connected()
}
