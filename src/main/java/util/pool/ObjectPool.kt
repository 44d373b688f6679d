/*
 * Keeps up to a fixed number of reusable instances in an array used as a stack, under the androidx
 * Pools.Pool contract. release pushes an instance into the next free slot and returns false when
 * the array is full. acquire pops the most recently released instance, or returns null when the
 * pool is empty. Kind 0 pushes without checks; every other kind first scans the pooled slots for
 * the same instance and throws if it is found.
 */
package util.pool

import androidx.core.util.Pools

open class ObjectPool<T : Any> : Pools.Pool<T> {
    // Selects the pool variant; kind 1 refuses instances that are already pooled.
    private val kind: Int
    /**
     * Number of pooled instances. Slots below size hold them, and slots from size upward are null.
     */
    private var size = 0
    private val storage: Any

    /**
     * Both branches reject a non-positive maxSize with IllegalArgumentException and allocate
     * maxSize empty slots.
     */
    constructor(maxSize: Int, kind: Int) {
        this.kind = kind
        when (kind) {
            1 -> {
                if (maxSize <= 0) {
                    throw IllegalArgumentException("The max pool size must be > 0")
                }
                storage = arrayOfNulls<Any?>(maxSize)
            }
            else -> {
                if (maxSize <= 0) {
                    throw IllegalArgumentException("The max pool size must be > 0")
                }
                storage = arrayOfNulls<Any?>(maxSize)
            }
        }
    }

    constructor(size: Int, array: String) {
        kind = 2
        this.size = size
        storage = array
    }

    override fun acquire(): T? {
        when (kind) {
            0 -> {
                val size = size
                return if (size > 0) {
                    val i = size - 1

                    @Suppress("UNCHECKED_CAST")
                    val list = storage as Array<T?>
                    val t = list[i]
                    // Clearing the slot stops the pool from holding an instance it has handed out.
                    // For example, after releasing a then b into a pool of 3, acquire returns b
                    // and size drops to 1.
                    list[i] = null
                    this.size = i
                    t
                } else {
                    null
                }
            }
            else -> {
                val size = size
                return if (size > 0) {
                    val i = size - 1

                    @Suppress("UNCHECKED_CAST")
                    val list = storage as Array<T?>
                    @Suppress("UNCHECKED_CAST")
                    val t = list[i] as T
                    list[i] = null
                    this.size--
                    t
                } else {
                    null
                }
            }
        }
    }

    override fun release(instance: T): Boolean {
        when (kind) {
            0 -> {
                val size = this.size
                @Suppress("UNCHECKED_CAST")
                val list = storage as Array<T?>
                val max = list.size
                // This branch has no duplicate check, so releasing one instance twice lets two
                // acquires return the same object. A full pool returns false and leaves the
                // instance with the caller.
                return if (size < max) {
                    list[size] = instance
                    this.size = size + 1
                    true
                } else {
                    false
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val list = storage as Array<T?>
                var flag = false
                val size = this.size
                var i = 0
                while (true) {
                    if (i < size) {
                        val pooled = list[i]
                        // Compares by identity, not equals, so equal but distinct instances are
                        // accepted. The scan takes one step per pooled instance.
                        if (pooled === instance) {
                            flag = true
                            break
                        }
                    } else {
                        flag = false
                        break
                    }
                    ++i
                }
                return if (flag) {
                    // error() throws IllegalStateException, so a duplicate release never returns
                    // normally.
                    error("Already in the pool!")
                } else {
                    val size = this.size
                    val max = list.size
                    if (size < max) {
                        list[size] = instance
                        this.size = size + 1
                        true
                    } else {
                        false
                    }
                }
            }
        }
    }
}
