package com.bravirex.sdk_components.socket

import io.socket.client.IO
import io.socket.client.Manager
import java.net.URI

/**
 * One socket.io connection (io.socket:socket.io-client); each namespace opened on it shares it.
 * The socket.io client takes the port from the address only, so [Options.port] is put into an
 * address that names none.
 */
public class SocketIoClient(uri: URI, options: Options) {

    private val manager = Manager(
        if (uri.port == -1) URI(uri.scheme, uri.userInfo, uri.host, options.port, uri.path, uri.query, null) else uri,
        IO.Options().apply {
            path = options.path
            reconnection = options.reconnection
            query = options.query
            port = options.port
            transports = options.transports
            forceNew = options.forceNew
        }
    )

    public fun namespace(name: String): NamespaceSocket = NamespaceSocket(manager.socket(name))

    public class Options {
        public var path: String = "/socket.io"
        public var reconnection: Boolean = true
        public var query: String? = null
        public var port: Int = -1
        public var transports: Array<String>? = null
        public var forceNew: Boolean = false
    }
}
