/*
 * Copies whatever a collection's iterator yields into an array: a builds a fresh Object array, and
 * b reuses the caller's array when it is large enough or makes one of its component type. size
 * only seeds the capacity; the loop grows the array by about half when more elements arrive and
 * trims it when fewer do, so a collection that changes during the copy still gives exactly the
 * iterated elements.
 */
package kotlin.jvm.internal

import java.util.Arrays

object f_2 {

    /**
     * Shared zero-length array returned for every empty input to a, so those calls allocate
     * nothing.
     */
    @JvmField
    val a = arrayOfNulls<Any>(0)

    @JvmStatic
    fun a(collection: Collection<*>): Array<Any?> {
        val size = collection.size
        if (size == 0) return f_2.a

        val listIterator = collection.iterator()
        if (!listIterator.hasNext()) return f_2.a

        var i = 0
        var a = arrayOfNulls<Any>(size)
        while (true) {
            a[i++] = listIterator.next()
            if (i >= a.size) {
                if (!listIterator.hasNext())
                    return a

                // Grow array by 50%, capped at Int.MAX_VALUE - 2
                var capacity = ((i * 3) + 1) ushr 1
                if (capacity <= i) {
                    if (i < Int.MAX_VALUE - 2)
                        capacity = Int.MAX_VALUE - 2
                    else
                        throw OutOfMemoryError()
                }
                // Example: after 10 elements with more remaining, (10 * 3 + 1) ushr 1 = 15, so the
                // array grows to 15.
                a = Arrays.copyOf(a, capacity)
            } else {
                if (!listIterator.hasNext()) {
                    // The iterator ended early, so the array is trimmed to the i elements actually
                    // read.
                    a = Arrays.copyOf(a, i)
                    return a
                }
            }
        }
    }

    @JvmStatic
    fun b(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
        val size = collection.size
        if (size == 0) {
            // If the collection is empty, set the first element of the given array to null
            // (if there's space) to signal its end and return the provided array.
            if (array.isNotEmpty()) {
                array[0] = null
            }
            return array
        }

        val listIterator = collection.iterator()
        if (!listIterator.hasNext()) {
            if (array.isNotEmpty()) {
                array[0] = null
            }
            return array
        }

        var i = 0
        // The caller's array is reused only if it holds size elements; otherwise a new array keeps
        // its runtime component type.
        var a: Array<Any?> = if (array.size >= size) {
            array
        } else {
            java.lang.reflect.Array.newInstance(array::class.java.componentType!!, size) as Array<Any?>
        }
        while (true) {
            a[i++] = listIterator.next()
            if (i >= a.size) {
                if (!listIterator.hasNext())
                    return a

                // Grow array by 50%, capped at Int.MAX_VALUE - 2
                var capacity = ((i * 3) + 1) ushr 1
                if (capacity <= i) {
                    if (i < Int.MAX_VALUE - 2)
                        capacity = Int.MAX_VALUE - 2
                    else
                        throw OutOfMemoryError()
                }
                a = Arrays.copyOf(a, capacity)
            } else {
                if (!listIterator.hasNext()) {
                    if (a === array) {
                        // a is the provided array, set the first unused element to null to signal `size`:
                        array[i] = null
                        return array
                    } else {
                        a = Arrays.copyOf(a, i)
                    }
                    return a
                }
            }
        }
    }

}
