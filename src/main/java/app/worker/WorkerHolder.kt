/*
 * Bundles several unrelated helpers in one class, where the holder, number and data fields mean
 * different things depending on the constructor. Kind 2 builds a key-value array, kind 3 keeps a
 * tag-to-LifecycleCallback registry, kind 4 splits strings, kind 5 handles view content
 * sensitivity and kind 7 is a prefixed logger. The pool methods run tasks on a HandlerThread whose
 * priority is number, and kind 6 renders a JSON path in toString. Each method casts the fields to
 * the types its role expects, so it works only on an object set up for that role.
 */
package app.worker

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.ArrayMap
import android.util.Log
import android.view.View

import channel.SensitivityChannel
import check.EntryChecks
import collect.CapacityMath
import collect.FrozenEntrySet
import collect.FrozenMap
import collect.KeyConflict

import com.google.android.gms.common.api.internal.LifecycleCallback
import com.google.android.gms.internal.firebase_auth_api.CompiledPattern
import com.google.android.gms.internal.firebase_auth_api.SeparatorStrategy
import com.google.android.gms.internal.firebase_auth_api.SplitStrategy
import com.google.common.base.CharMatcher
import com.google.common.base.Strings

import database.DatabaseWorkerPool
import database.Task
import embedding.HostActivity
import handler.MainHandler
import json.Tombstone
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind
import lifecycle.DeferredCallback
import verify.Verify

import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.regex.Pattern

class WorkerHolder : DatabaseWorkerPool {
    @JvmField
    val kind: Int
    @JvmField
    var holder: Any? = null
    @JvmField
    var number: Int = 0
    @JvmField
    var data: Any? = null

    /**
     * Sets only kind; holder, number and data keep null, 0 and null until other code fills them.
     */
    constructor(kind: Int, marker: Byte) {
        this.kind = kind
    }

    /**
     * Requires start to have run, because data holds the Handler only between start and shutdown.
     */
    override fun execute(task: Task) {
        (data as Handler).post(task.runnable)
    }

    /**
     * Acts only when a thread exists, so a second call, or a call before start, does nothing.
     */
    override fun shutdown() {
        val thread = holder as HandlerThread?
        if (thread != null) {
            thread.quit()
            holder = null
            data = null
        }
    }

    /**
     * holder holds number pairs laid out as key, value, key, value. With throwOnDuplicate, a
     * KeyConflict in data is thrown before FrozenMap.create and checked again after it, since
     * create receives this object.
     */
    fun buildMap(throwOnDuplicate: Boolean): FrozenMap {
        if (throwOnDuplicate) {
            val duplicate = data as KeyConflict?
            if (duplicate != null) {
                throw duplicate.toException()
            }
        }
        val map = FrozenMap.create(number, holder as Array<Any?>, this)
        if (throwOnDuplicate) {
            val duplicate = data as KeyConflict?
            if (duplicate != null) {
                throw duplicate.toException()
            }
        }
        return map
    }

    fun debug(message: String, vararg args: Any?) {
        // number holds the lowest loggable priority found by the logger constructor, so debug
        // output is written only when that level is VERBOSE or DEBUG.
        if (number <= Log.DEBUG) {
            Log.d(holder as String, format(message, *args))
        }
    }

    fun errorWithCause(message: String, cause: Exception, vararg args: Any?) {
        Log.e(holder as String, format(message, *args), cause)
    }

    fun error(message: String, vararg args: Any?) {
        Log.e(holder as String, format(message, *args))
    }

    /**
     * Arguments are formatted with Locale.US only when at least one is given, so a message without
     * args is used unchanged. The bracketed prefix in data is then placed in front.
     */
    fun format(message: String, vararg args: Any?): String {
        val text = if (args.size > 0) String.format(Locale.US, message, *args) else message
        return (data as String) + text
    }

    fun getContentSensitivity(): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            val activity = holder as HostActivity
            val viewId = number
            // The view is looked up on every call by the id stored in number; older SDKs get the
            // not-sensitive constant without any lookup.
            val view: View? = activity.findViewById(viewId)
            if (view == null) {
                throw IllegalArgumentException("FlutterView with ID " + viewId + "not found")
            }
            return view.contentSensitivity
        }
        return View.CONTENT_SENSITIVITY_NOT_SENSITIVE
    }

    // Builds a JSON path such as $.field[0]['key'] from the current nesting stack.
    fun path(): String {
        val builder = StringBuilder("\$")
        // number is the index of the deepest open level. Example: a class descriptor with index 2
        // at level 0, then a list descriptor with index 0 at level 1, gives "$." plus
        // getElementName(2) plus "[0]".
        val depth = number + 1
        for (i in 0 until depth) {
            val element = (data as Array<Any?>)[i]
            if (element is SerialDescriptor) {
                if (element.kind == StructureKind.LIST) {
                    // A list level with index -1 has no current element and adds nothing, as does
                    // a negative index at other levels.
                    if ((holder as IntArray)[i] != -1) {
                        builder.append("[")
                        builder.append((holder as IntArray)[i])
                        builder.append("]")
                    }
                } else {
                    val index = (holder as IntArray)[i]
                    if (index >= 0) {
                        builder.append(".")
                        builder.append(element.getElementName(index))
                    }
                }
            } else if (element !== Tombstone.INSTANCE) {
                // Any other entry that is not the tombstone is quoted as a map key; tombstone
                // entries add nothing.
                builder.append("['")
                builder.append(element)
                builder.append("']")
            }
        }
        return builder.toString()
    }

    /**
     * Grows the backing array when the next pair does not fit. Example: with number 3 and an array
     * of 6, required is 8, so the array grows before key and value go to slots 6 and 7.
     */
    fun put(key: Any?, value: Any?) {
        val required = (number + 1) * 2
        val entries = holder as Array<Any?>
        if (required > entries.size) {
            holder = Arrays.copyOf(entries, CapacityMath.grow(entries.size, required))
        }
        EntryChecks.checkEntryNotNull(key, value)
        val array = holder as Array<Any?>
        val size = number
        val offset = size * 2
        array[offset] = key
        array[offset + 1] = value
        number = size + 1
    }

    /**
     * Reserves room for all incoming entries at once, so each put afterward finds enough space.
     */
    fun putAll(map: FrozenMap) {
        val entries = map.entries
        val size = number
        val required = (entries.size + size) * 2
        val array = holder as Array<Any?>
        if (required > array.size) {
            holder = Arrays.copyOf(array, CapacityMath.grow(array.size, required))
        }
        val iterator = (entries as FrozenEntrySet).entryIterator()
        while (true) {
            if (!iterator.hasNext()) {
                return
            }
            val entry = iterator.next()
            put(entry.key, entry.value)
        }
    }

    /**
     * Older SDKs get an exception here, not a silent no-op. invalidate runs only when the mode
     * actually changes.
     */
    fun setContentSensitivity(mode: Int) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            throw IllegalStateException("isSupported() should be called before attempting to set content sensitivity as it is not supported on this device.")
        }
        val activity = holder as HostActivity
        val viewId = number
        val view: View? = activity.findViewById(viewId)
        if (view == null) {
            throw IllegalArgumentException("FlutterView with ID " + viewId + "not found")
        }
        if (view.contentSensitivity == mode) {
            return
        }
        view.contentSensitivity = mode
        view.invalidate()
    }

    fun verbose(message: String, vararg args: Any?) {
        if (number <= Log.VERBOSE) {
            Log.v(holder as String, format(message, *args))
        }
    }

    fun warn(message: String, vararg args: Any?) {
        Log.w(holder as String, format(message, *args))
    }

    fun split(input: String): List<String> {
        val iterator = (data as SplitStrategy).iterator(this, input)
        val list = ArrayList<String>()
        while (true) {
            if (!iterator.hasNext()) {
                return Collections.unmodifiableList(list)
            }
            list.add(iterator.next())
        }
    }

    /**
     * Duplicate tags throw. Once onCreate has set number above 0, a DeferredCallback for the new
     * callback is posted to the main looper, since it missed onCreate's loop.
     */
    fun addCallback(tag: String, callback: LifecycleCallback) {
        val callbacks = holder as MutableMap<String, LifecycleCallback>
        if (callbacks.containsKey(tag)) {
            val capacity = tag.length + 59
            val message = StringBuilder(capacity)
                .append("LifecycleCallback with tag ").append(tag).append(" already added to this fragment.")
                .toString()
            throw IllegalArgumentException(message)
        }
        callbacks[tag] = callback
        if (number > 0) {
            val mainLooper = Looper.getMainLooper()
            MainHandler(mainLooper, 3).post(DeferredCallback(this, callback, tag))
        }
    }

    /**
     * number is the thread priority. The Handler is created only after start, because it needs the
     * thread's looper.
     */
    override fun start() {
        val thread = HandlerThread("Sqflite", number)
        holder = thread
        thread.start()
        data = Handler(thread.looper)
    }

    /**
     * Sets number to 1 so that later addCallback calls are deferred. Each callback receives the
     * sub-bundle saved under its tag, or null when there is no saved state.
     */
    fun onCreate(savedState: Bundle?) {
        number = 1
        data = savedState
        for (entry in (holder as Map<String, LifecycleCallback>).entries) {
            entry.value.onCreate(if (savedState != null) savedState.getBundle(entry.key) else null)
        }
    }

    override fun toString(): String {
        return when (kind) {
            6 -> path()
            else -> super.toString()
        }
    }

    /**
     * Each callback writes into its own Bundle, stored under its tag so that onCreate can hand it
     * back.
     */
    fun onSaveInstanceState(outState: Bundle?) {
        if (outState != null) {
            for (entry in (holder as Map<String, LifecycleCallback>).entries) {
                val state = Bundle()
                entry.value.onSaveInstanceState(state)
                outState.putBundle(entry.key, state)
            }
        }
    }

    /**
     * Registry role: number 0 marks that onCreate has not run yet.
     */
    constructor() {
        kind = 3
        holder = Collections.synchronizedMap(ArrayMap<String, LifecycleCallback>(0))
        number = 0
    }

    /**
     * Logger role. Example: prefixes "a" and "b" store "[a,b] " in data. Tags longer than 23
     * characters fail the check.
     */
    constructor(tag: String, prefixes: Array<String>) {
        kind = 7
        val length = prefixes.size
        val prefix: String
        if (length == 0) {
            prefix = ""
        } else {
            val builder = StringBuilder()
            builder.append('[')
            for (i in 0 until length) {
                val part = prefixes[i]
                if (builder.length > 1) {
                    builder.append(",")
                }
                builder.append(part)
            }
            prefix = builder.append("] ").toString()
        }
        data = prefix
        holder = tag
        Verify.checkArgument(tag.length <= 23, "tag \"%s\" is longer than the %d character maximum", tag, 23)
        // Lowest loggable priority, from VERBOSE (2) to ASSERT (7)
        var level = Log.VERBOSE
        while (level <= Log.ASSERT && !Log.isLoggable(holder as String, level)) {
            level++
        }
        // If no level up to ASSERT is loggable, the loop leaves 8 here, so debug and verbose
        // output are both suppressed.
        number = level
    }

    /**
     * Splitter role: the strategy's iterator receives this object, with holder set to a
     * CharMatcher that matches nothing and number set to Int.MAX_VALUE.
     */
    constructor(strategy: SplitStrategy) {
        kind = 4
        data = strategy
        holder = CharMatcher.none()
        number = Int.MAX_VALUE
    }

    /**
     * Sensitivity role: the channel gets this object as its handler only after the activity and
     * view id are stored.
     */
    constructor(viewId: Int, activity: HostActivity, channel: SensitivityChannel) {
        kind = 5
        holder = activity
        number = viewId
        data = channel
        channel.handler = this
    }

    /**
     * For kind 2, holder gets twice size slots, so size 4 gives 8 slots for 4 pairs. Other kinds
     * store size in number, which start uses as the thread priority.
     */
    constructor(size: Int, kind: Int) {
        this.kind = kind
        when (kind) {
            2 -> {
                holder = arrayOfNulls<Any>(size * 2)
                number = 0
            }
            else -> {
                number = size
            }
        }
    }

    companion object {
        @JvmStatic
        fun dotOrDashSplitter(): WorkerHolder {
            // Patterns that match the empty string are rejected; "[.-]" does not, so the splitter
            // is built.
            val pattern = Pattern.compile("[.-]")
            val compiled = CompiledPattern(pattern)
            val matcher = pattern.matcher("")
            if (matcher.matches()) {
                throw IllegalArgumentException(Strings.lenientFormat("The pattern may not match the empty string: %s", compiled))
            }
            val strategy = SeparatorStrategy(18, false)
            strategy.separator = compiled
            return WorkerHolder(strategy)
        }

        @JvmStatic
        fun charSplitter(separator: Char): WorkerHolder {
            // The separator is a Guava CharMatcher for exactly the given character.
            val matcher = CharMatcher.`is`(separator)
            val strategy = SeparatorStrategy(19, false)
            strategy.separator = matcher
            return WorkerHolder(strategy)
        }
    }
}
