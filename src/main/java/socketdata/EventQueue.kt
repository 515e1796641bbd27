package socketdata

import java.util.concurrent.ConcurrentLinkedQueue

/** Named events in the order they were added; the caller's thread and the socket's thread both use it. */
internal class EventQueue<T> {

    private val entries = ConcurrentLinkedQueue<Entry<T>>()

    fun add(name: String, payload: T) {
        entries.add(Entry(name, payload))
    }

    fun peek(): Entry<T> = entries.element()

    fun remove() {
        entries.poll()
    }

    fun isEmpty(): Boolean = entries.isEmpty()

    data class Entry<T>(val name: String, val payload: T)
}
