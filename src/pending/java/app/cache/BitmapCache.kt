/*
 * Works either as a fixed-capacity stack pool of objects, through push and pop, or as a map from
 * cache key to weakly referenced bitmap entries, through put and trim. The constructor that runs
 * decides the runtime type of storage, and calling a method of the other mode fails the cast. In
 * map mode, size counts puts so that trim can periodically drop entries whose bitmaps were
 * collected.
 */
package app.cache

import C0.g_2
import android.graphics.Bitmap
import coil.memory.MemoryCache
import com.google.android.gms.common.ConnectionResult
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.LinkedHashMap

class BitmapCache {
    @JvmField
    val storage: Any

    @JvmField
    var size: Int = 0

    constructor(storage: ConnectionResult, size: Int) {
        k1.j.e(storage)
        this.storage = storage
        this.size = size
    }

    /**
     * Takes from the top of the stack: with size 3 it returns slot 2, clears that slot so the pool
     * no longer holds the object, and leaves size at 2; an empty pool returns null.
     */
    fun pop(): Any? {
        var tmpSize = size
        if (tmpSize > 0) {
            tmpSize--
            @Suppress("UNCHECKED_CAST")
            val pool = storage as Array<Any?>
            val res = pool[tmpSize] as Any
            pool[tmpSize] = null
            size--
            return res
        } else {
            return null
        }
    }

    constructor() {
        storage = LinkedHashMap<MemoryCache.Key, ArrayList<g_2>>()
    }

    constructor(maxPoolSize: Int) {
        require(maxPoolSize > 0) { "The max pool size must be > 0" }
        storage = arrayOfNulls<Any>(maxPoolSize)
    }

    constructor(size: Int, storage: Array<H.j>) {
        this.size = size
        this.storage = storage
    }

    fun trim() {
        size = 0
        @Suppress("UNCHECKED_CAST")
        val it = (storage as LinkedHashMap<MemoryCache.Key, ArrayList<g_2>>).values.iterator()
        while (it.hasNext()) {
            val bitmaps = it.next()
            val bitmapsCount = bitmaps.size
            // A key with zero or one entry is removed when there is no entry at all or its weak
            // reference has been cleared.
            val shouldRemoveKey = if (bitmapsCount <= 1) {
                bitmaps.firstOrNull()?.b?.get() == null
            } else {
                // remove dead bitmap entries (bitmaps reclaimed by the garbage collector)
                var tmpPoolDiff = 0
                for (i in bitmaps.indices) {
                    // Indices run over the original length, so each removal shifts later entries
                    // left and tmpPoolDiff maps i back onto the shrunk list; with referents [dead,
                    // live, dead] the checks hit indices 0, 0, then 1.
                    if (bitmaps[i - tmpPoolDiff].b.get() == null) {
                        bitmaps.removeAt(i - tmpPoolDiff)
                        tmpPoolDiff++
                    }
                }
                bitmaps.isEmpty()
            }

            if (shouldRemoveKey) {
                it.remove()
            }
        }
    }

    fun push(instance: Any) {
        @Suppress("UNCHECKED_CAST")
        val pool = storage as Array<Any?>
        // Ensure the item doesn't already exist in the pool.
        val length = size
        // Duplicates are found by identity and throw IllegalStateException; when the array is
        // full, the instance is dropped without error.
        for (index in 0 until length) {
            check(pool[index] !== instance) { "Already in the pool!" }
        }

        val length1 = size
        if (length1 < pool.size) {
            pool[length1] = instance
            size = length1 + 1
        }
    }

    @Synchronized
    fun put(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<String, Any>, size: Int) {
        // Create the new entry.
        @Suppress("UNCHECKED_CAST")
        val list = (storage as LinkedHashMap<MemoryCache.Key, ArrayList<g_2>>).getOrPut(key) { ArrayList() }
        val identityHashCode = System.identityHashCode(bitmap)
        val bitmapReference = WeakReference(bitmap)
        val value = g_2(identityHashCode, bitmapReference, extras, size)

        // Insert the value into the list, ahead of the first entry that is not larger.
        val newSize = size
        val listSize = list.size
        var added = false
        for (index in 0 until listSize) {
            val entry = list[index]
            // Keeps the list in descending d order: with d values [300, 200, 100] and a new size
            // of 200, the first entry is skipped and the new value goes in at index 1, or replaces
            // that entry if it holds the same bitmap.
            if (newSize < entry.d) {
                continue
            }

            if (entry.a == identityHashCode && entry.b.get() === bitmap) {
                // Replace the value if it is already in the cache.
                list[index] = value
            } else {
                // Otherwise, insert the value.
                list.add(index, value)
            }
            added = true
            break
        }
        if (!added) {
            list += value
        }

        // Clean up collected entries after every few insertions.
        if (this.size++ >= 10) {
            trim()
        }
    }
}
