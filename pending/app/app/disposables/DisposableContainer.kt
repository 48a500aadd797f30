/*
 * Collects disposables so they can be released together, keeping them in an ObjectHashSet when
 * mode is 0 and in a LinkedList otherwise, with the store created on first add. tryAdd, remove and
 * dispose all read the volatile disposed flag without locking, then check it again inside
 * synchronized(this). Once dispose has run, the flag stays true and the store is dropped. After
 * that, tryAdd disposes its argument at once and returns false, and remove returns false. dispose
 * calls each member outside the lock and throws any failures only after every member has been
 * tried.
 */
package app.disposables

import reactive.util.ObjectHashSet
import reactive.util.wrapThrowable
import app.disposable.AutoDisposable
import log.printer.CompositeException
import java.util.LinkedList
import kotlin.jvm.internal.k_2

/**
 * Wrapper that allows batching Disposables and disposing them all once.
 * A [mode] of 0 keeps them in an [ObjectHashSet], any other value in a [LinkedList].
 */
class DisposableContainer(val mode: Int) : Disposable, AutoDisposable {

    @Volatile
    var disposed = false
    /**
     * Null until the first successful tryAdd, then the ObjectHashSet or MutableList that matches
     * mode; dispose resets it to null, and each use casts it back unchecked.
     */
    var disposables: Any? = null

    /**
     * Returns true when the item is stored; if the container is already disposed, the item is
     * disposed right away and false is returned, so nothing handed in stays live.
     */
    fun tryAdd(disposable: Disposable): Boolean {
        when (mode) {
            0 -> {
                if (!disposed) {
                    synchronized(this) {
                        // Checked again under the lock because dispose may have set the flag
                        // between the outer read and getting the monitor.
                        if (!disposed) {
                            @Suppress("UNCHECKED_CAST")
                            var local = disposables as ObjectHashSet<Disposable>?
                            if (local == null) {
                                local = ObjectHashSet()
                                disposables = local
                            }
                            local.add(disposable)
                            return true
                        }
                    }
                }
                // Reached only when disposed was seen as true, either before taking the lock or
                // inside it.
                disposable.dispose()
                return false
            }
            else -> {
                if (!disposed) {
                    synchronized(this) {
                        if (!disposed) {
                            @Suppress("UNCHECKED_CAST")
                            var local = disposables as MutableList<Disposable>?
                            if (local == null) {
                                local = LinkedList()
                                disposables = local
                            }
                            local.add(disposable)
                            return true
                        }
                    }
                }
                disposable.dispose()
                return false
            }
        }
    }


    /**
     * Detaches an item without disposing it; a null argument throws NullPointerException in both
     * modes, and false means disposed, nothing added yet, or not found.
     */
    public fun remove(disposable: Disposable?): Boolean {
        when (mode) {
            0 -> {
                if (disposable == null) {
                    throw NullPointerException("disposables is null")
                }

                if (!disposed) {
                    synchronized(this) {
                        if (!disposed) {
                            @Suppress("UNCHECKED_CAST")
                            val set = disposables as ObjectHashSet<Disposable>?
                            if (set != null) {
                                // Open-addressing lookup, then backward-shift deletion so probe chains stay intact
                                val keys = set.keys
                                val mask = set.mask
                                // The start slot must be computed exactly as it was when the item
                                // was added: multiply by this constant, then xor in the high 16
                                // bits and mask.
                                val hash = disposable.hashCode() * -1640531527
                                var pos = (hash xor (hash ushr 16)) and mask
                                var current = keys[pos]
                                var removed = false
                                if (current != null) {
                                    var matched = current == disposable
                                    // Linear probing moves one slot on, wrapping through the mask,
                                    // until it finds a match or an empty slot ends the chain.
                                    while (!matched) {
                                        pos = (pos + 1) and mask
                                        current = keys[pos]
                                        if (current == null) {
                                            break
                                        }
                                        matched = current == disposable
                                    }
                                    if (matched) {
                                        // A match always leads the shift loop to end at an empty
                                        // slot with removed set, so the lowered size stays
                                        // consistent.
                                        set.size--
                                        shift@ while (true) {
                                            // Backward-shift deletion scans on from the hole for a
                                            // later entry that may move into it without leaving
                                            // that entry unreachable from its home slot.
                                            var slot = pos + 1
                                            while (true) {
                                                slot = slot and mask
                                                val next = keys[slot]
                                                if (next == null) {
                                                    // An empty slot ends the chain, so the current hole
                                                    // can simply be cleared.
                                                    keys[pos] = null
                                                    removed = true
                                                    break@shift
                                                }
                                                val nextHash = next.hashCode() * -1640531527
                                                val home = (nextHash xor (nextHash ushr 16)) and mask
                                                // An entry moves only when its home lies outside
                                                // (pos, slot], wrapping around. With mask 7 and a
                                                // hole at 2, an entry in slot 3 with home 3 stays,
                                                // and the scan goes on to slot 4; with home 1, it
                                                // moves to 2 and the hole becomes 3. With a wrapped
                                                // hole at 6 and slot 0, home 5 moves but home 7
                                                // stays.
                                                if (if (pos <= slot) pos >= home || home > slot else pos >= home && home > slot) {
                                                    keys[pos] = next
                                                    pos = slot
                                                    break
                                                }
                                                slot++
                                            }
                                        }
                                    }
                                }
                                if (removed) {
                                    return true
                                }
                            }
                        }
                    }
                }
                return false
            }
            else -> {
                if (disposable == null) {
                    throw NullPointerException("Disposable item is null")
                }

                if (!disposed) {
                    synchronized(this) {
                        if (!disposed) {
                            @Suppress("UNCHECKED_CAST")
                            val items = disposables as MutableList<Disposable>?
                            if (items != null && items.remove(disposable)) {
                                return true
                            }
                        }
                    }
                }
                return false
            }
        }
    }

    override val isDisposed: Boolean
        get() = disposed

    /**
     * Disposes only an item that remove actually detached, so an item the container does not hold,
     * or one passed after disposal, is left untouched.
     */
    public fun removeAndDispose(disposable: Disposable): Boolean {
        if (remove(disposable)) {
            disposable.dispose()
            return true
        }
        return false
    }

    /**
     * Idempotent: only the first call takes the store, and any later or concurrent call returns
     * without doing anything.
     */
    override fun dispose() {
        var list: MutableList<Throwable>? = null
        when (mode) {
            0 -> {
                if (!disposed) {
                    // The store is swapped out under the lock and the members are disposed after
                    // it is released, so their dispose calls do not run while this monitor is
                    // held.
                    val set = synchronized(this) {
                        if (disposed) {
                            return
                        }
                        disposed = true
                        @Suppress("UNCHECKED_CAST")
                        val current = disposables as ObjectHashSet<Disposable>?
                        disposables = null
                        current
                    }
                    if (set != null) {
                        // Walks the raw key array, which includes empty slots; the is Disposable
                        // check skips those nulls.
                        for (o in set.keys) {
                            if (o is Disposable) {
                                try {
                                    o.dispose()
                                } catch (ex: Throwable) {
                                    k_2.e(ex)
                                    if (list == null) {
                                        list = ArrayList()
                                    }
                                    list.add(ex)
                                }
                            }
                        }
                        if (list != null) {
                            // One failure is rethrown through wrapThrowable, while two or more are
                            // thrown together as a CompositeException.
                            if (list.size == 1) {
                                throw wrapThrowable(list[0])
                            }
                            throw CompositeException(list)
                        }
                    }
                }
            }
            else -> {
                if (!disposed) {
                    val items = synchronized(this) {
                        if (disposed) {
                            return
                        }
                        disposed = true
                        @Suppress("UNCHECKED_CAST")
                        val current = disposables as MutableList<Disposable>?
                        disposables = null
                        current
                    }
                    if (items != null) {
                        // Members are disposed in the order they were added.
                        for (item in items) {
                            try {
                                item.dispose()
                            } catch (ex: Throwable) {
                                k_2.e(ex)
                                if (list == null) {
                                    list = ArrayList()
                                }
                                list.add(ex)
                            }
                        }
                        if (list != null) {
                            if (list.size == 1) {
                                throw wrapThrowable(list[0])
                            }
                            throw CompositeException(list)
                        }
                    }
                }
            }
        }
    }
}
