package collections

import util.ArrayUtils

/**
 * Maps integer keys to objects, keeping keys and values in parallel arrays.
 * Entries can be iterated with [keyAt] and [valueAt].
 */
open class SparseArray<E : Any>(initialCapacity: Int) : Cloneable {

    /**
     * While dirty is set, size(), keyAt and valueAt first call gc to compact the arrays.
     */
    constructor() : this(10)

    @JvmField
    var dirty = false

    @JvmField
    var keys: IntArray

    @JvmField
    var values: Array<Any?>

    @JvmField
    var size = 0

    init {
        // Capacity 0 shares the empty arrays. Other sizes are rounded up by
        // roundUpToBlockSizeInts.
        if (initialCapacity == 0) {
            keys = ArrayUtils.EMPTY_INT_ARRAY
            values = ArrayUtils.EMPTY_OBJECT_ARRAY
        } else {
            val capacity = ArrayUtils.roundUpToBlockSizeInts(initialCapacity)
            keys = IntArray(capacity)
            values = arrayOfNulls(capacity)
        }
    }

    fun size(): Int {
        if (dirty) gc(this)
        return size
    }

    /**
     * Removes all key-value mappings from this SparseArray.
     */
    fun clear() {
        val n = size
        val values = values
        // Values are nulled so they can be collected; keys and capacity are kept.
        for (i in 0 until n) values[i] = null
        size = 0
        dirty = false
    }

    /**
     * Returns the key of the entry at the given index.
     */
    fun keyAt(index: Int): Int {
        if (dirty) gc(this)
        return keys[index]
    }

    /**
     * Given an index in the range `0...size()-1`, returns
     * the value from the `index`th key-value mapping that this
     * SparseArray stores.
     */
    fun valueAt(index: Int): E? {
        if (dirty) gc(this)
        @Suppress("UNCHECKED_CAST") return values[index] as E?
    }

    /**
     * Returns a string representation of this SparseArray.
     */
    override fun toString(): String {
        // Calls size() rather than reading the field, so gc runs before the loop uses size.
        if (size() <= 0) return "{}"
        val buffer = StringBuilder(size * 28)
        buffer.append('{')
        for (i in 0 until size) {
            if (i > 0) buffer.append(", ")
            buffer.append(keyAt(i))
            buffer.append('=')
            val value = valueAt(i)
            // Prevents endless recursion when the array contains itself.
            if (value !== this) buffer.append(value) else buffer.append("(this Map)")
        }
        buffer.append('}')
        return buffer.toString()
    }

    public override fun clone(): SparseArray<E> {
        @Suppress("UNCHECKED_CAST") val clone = super.clone() as SparseArray<E>
        // The clone gets its own key and value arrays; the value objects themselves are shared.
        clone.keys = keys.copyOf()
        clone.values = values.copyOf()
        return clone
    }
}

// The compaction step of androidx.collection's SparseArrayCompat, which the copy calls but did not carry.
private val DELETED = Any()

private fun <E : Any> gc(array: SparseArray<E>) {
    val n = array.size
    var o = 0
    val keys = array.keys
    val values = array.values
    for (i in 0 until n) {
        val value = values[i]
        if (value !== DELETED) {
            if (i != o) {
                keys[o] = keys[i]
                values[o] = value
                values[i] = null
            }
            o++
        }
    }
    array.dirty = false
    array.size = o
}
