// Stand-in for the collections library's immutable map and the helpers its builder uses.
package collect

import app.worker.WorkerHolder

/** An immutable map in insertion order. */
class FrozenMap private constructor(map: LinkedHashMap<Any?, Any?>) : AbstractMap<Any?, Any?>() {
    override val entries: Set<Map.Entry<Any?, Any?>> = FrozenEntrySet(map.entries)

    companion object {
        /**
         * Maps the first n pairs laid out flat in keysAndValues. A repeated key keeps one entry,
         * with its last value, and builder.data gets the KeyConflict.
         */
        @JvmStatic
        fun create(n: Int, keysAndValues: Array<Any?>, builder: WorkerHolder): FrozenMap {
            val map = LinkedHashMap<Any?, Any?>()
            for (i in 0 until n) {
                val key = keysAndValues[2 * i]
                val value = keysAndValues[2 * i + 1]
                val old = map.put(key, value)
                if (old != null) {
                    builder.data = KeyConflict(key, old, value)
                }
            }
            return FrozenMap(map)
        }
    }
}

class FrozenEntrySet(private val entries: Set<Map.Entry<Any?, Any?>>) : AbstractSet<Map.Entry<Any?, Any?>>() {
    override val size get() = entries.size

    override fun iterator() = entryIterator()

    fun entryIterator() = EntryIterator(entries.iterator())
}

class EntryIterator(entries: Iterator<Map.Entry<Any?, Any?>>) : Iterator<Map.Entry<Any?, Any?>> by entries

/** A key given twice, with both of its values. */
class KeyConflict(val key: Any?, val first: Any?, val second: Any?) {
    fun toException() = IllegalArgumentException("Multiple entries with same key: $key=$first and $key=$second")
}

object CapacityMath {
    /** A capacity of at least required, growing old by about half. */
    @JvmStatic
    fun grow(old: Int, required: Int) = maxOf(required, old + (old shr 1) + 1)
}
