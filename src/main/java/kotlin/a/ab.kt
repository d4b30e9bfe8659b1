package kotlin.a

internal open class ab : aa() {
    companion object {
        @JvmStatic
        fun <K, V> a(pair: Pair<K, V>): Map<K, V> =
                java.util.Collections.singletonMap(pair.first, pair.second)

        /**
         * Only the first entry is read, and an empty map throws NoSuchElementException.
         */
        @JvmStatic
        fun <K, V> Map<out K, V>.a(): Map<K, V> =
                with(entries.iterator().next()) { java.util.Collections.singletonMap(key, value) }

        // Hash map capacity that holds the given number of entries under a 0.75 load factor;
        // negative values are returned unchanged
        @JvmStatic
        fun a(size: Int): Int {
            if (size < 0) return size
            return when {
                size < 3 -> size + 1
                // For example, 12 gives 12 / 0.75 + 1 = 17.
                size < 1073741824 -> (size / 0.75f + 1.0f).toInt()
                else -> Int.MAX_VALUE
            }
        }
    }
}
