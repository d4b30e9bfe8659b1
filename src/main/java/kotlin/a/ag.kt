package kotlin.a

internal open class ag : af() {
    companion object {
        @JvmStatic
        fun <T> a(): Set<T> = x as Set<T>

        // Empty and single-element sets are swapped for compact instances
        @JvmStatic
        fun <T> Set<T>.a(): Set<T> = when (size) {
            // Sets with two or more elements are returned as the same instance, not copied.
            0 -> ae.a()
            1 -> ae.a(iterator().next())
            else -> this
        }
    }
}
