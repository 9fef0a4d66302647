/*
 * Checks the roles WorkerHolder takes on depending on its constructor: a database worker thread, a
 * map builder, a tagged logger, a JSON path, string splitters and a holder of lifecycle callbacks.
 */
package app.worker

import android.os.Bundle
import android.os.Looper
import android.util.Log
import com.google.android.gms.common.api.internal.LifecycleCallback
import com.google.common.base.CharMatcher
import database.Task
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class WorkerHolderTest {
    @Test
    fun databaseWorkerRunsTasksInOrderOnItsThread() {
        val worker = WorkerHolder(0, 0)
        val ran = ArrayList<String>()
        // The latch waits for all three tasks and makes their writes to ran visible here.
        val done = CountDownLatch(3)
        worker.start()
        for (i in 1..3) worker.execute(Task { ran.add("$i ${Thread.currentThread().name}"); done.countDown() })
        assertTrue(done.await(5, TimeUnit.SECONDS))
        worker.shutdown()
        worker.shutdown()
        assertEquals(listOf("1 Sqflite", "2 Sqflite", "3 Sqflite"), ran)
    }

    @Test
    fun mapBuilder() {
        val other = WorkerHolder(1, 2)
        other.put("d", 4)
        val builder = WorkerHolder(2, 2)
        builder.put("a", 1)
        builder.put("b", 2)
        builder.put("c", 3)
        // Keys and values lie flat in one array, so three entries need 6 slots; from 4 slots
        // CapacityMath.grow gives max(6, 4 + 2 + 1) = 7.
        assertEquals(7, (builder.holder as Array<*>).size)
        builder.putAll(other.buildMap(true))
        assertEquals(listOf("a" to 1, "b" to 2, "c" to 3, "d" to 4), builder.buildMap(false).map { it.key to it.value })
        builder.put("a", 5)
        assertEquals(5, builder.buildMap(false)["a"])
        // buildMap(false) keeps a repeated key's last value, while buildMap(true) throws the
        // recorded KeyConflict naming a=1 and a=5.
        val conflict = assertThrows(IllegalArgumentException::class.java) { builder.buildMap(true) }
        assertTrue(conflict.message!!.contains("a=1") && conflict.message!!.contains("a=5"))
        val nulls = WorkerHolder(1, 2)
        // A null key or value is rejected at put, and number shows neither was counted.
        assertThrows(NullPointerException::class.java) { nulls.put(null, "x") }
        assertThrows(NullPointerException::class.java) { nulls.put("x", null) }
        assertEquals(0, nulls.number)
    }

    @Test
    fun taggedLogger() {
        ShadowLog.setLoggable("Db", Log.DEBUG)
        val log = WorkerHolder("Db", arrayOf("db", "io"))
        assertEquals("[db,io] open 5", log.format("open %d", 5))
        // With no tags and no arguments the text comes back unchanged, so a lone % is not read as
        // a format.
        assertEquals("100%", WorkerHolder("Db", arrayOf()).format("100%"))
        log.verbose("hidden")
        log.debug("read %s", "x")
        log.warn("slow")
        log.error("failed")
        assertEquals(
            listOf(Log.DEBUG to "[db,io] read x", Log.WARN to "[db,io] slow", Log.ERROR to "[db,io] failed"),
            ShadowLog.getLogsForTag("Db").map { it.type to it.msg }
        )
        // Android log tags are limited to 23 characters, so 24 is refused.
        val error = assertThrows(IllegalArgumentException::class.java) { WorkerHolder("x".repeat(24), arrayOf()) }
        assertEquals("tag \"${"x".repeat(24)}\" is longer than the 23 character maximum", error.message)
    }

    @Test
    fun jsonPath() {
        val path = WorkerHolder(6, 0.toByte())
        val list = ListSerializer(String.serializer()).descriptor
        // data holds what each nesting level is in, holder each level's index, number the deepest
        // level.
        path.data = arrayOf(buildClassSerialDescriptor("Root") { element("items", list) }, list, "key")
        path.holder = intArrayOf(0, 2, 0)
        path.number = 1
        assertEquals("\$.items[2]", path.path())
        assertEquals("\$.items[2]", path.toString())
        path.number = 2
        (path.holder as IntArray)[1] = -1
        // At depth 2 the list level, with index -1, adds nothing, and the string at level 2 prints
        // as a quoted key.
        assertEquals("\$.items['key']", path.path())
    }

    @Test
    fun splitters() {
        assertEquals(listOf("1", "2", "3"), WorkerHolder.dotOrDashSplitter().split("1.2-3"))
        val commas = WorkerHolder.charSplitter(',')
        assertEquals(listOf("a", "", "b"), commas.split("a,,b"))
        commas.holder = CharMatcher.`is`(' ')
        commas.number = 2
        // holder is the trimmer and number the piece limit: " a " trims to a, and the last allowed
        // piece takes the rest, trimmed to "b , c".
        assertEquals(listOf("a", "b , c"), commas.split(" a , b , c "))
    }

    @Test
    fun lifecycleCallbacks() {
        class Saving(val name: String) : LifecycleCallback() {
            var created: Bundle? = null
            override fun onCreate(savedInstanceState: Bundle?) { created = savedInstanceState }
            override fun onSaveInstanceState(outState: Bundle) = outState.putString("name", name)
        }
        val before = WorkerHolder()
        before.addCallback("one", Saving("one"))
        before.addCallback("late", Saving("late"))
        val duplicate = assertThrows(IllegalArgumentException::class.java) { before.addCallback("one", Saving("again")) }
        assertEquals("LifecycleCallback with tag one already added to this fragment.", duplicate.message)
        val saved = Bundle()
        before.onSaveInstanceState(saved)

        val after = WorkerHolder()
        val one = Saving("one")
        after.addCallback("one", one)
        // onCreate hands each callback already added its own saved bundle at once.
        after.onCreate(saved)
        assertEquals("one", one.created!!.getString("name"))
        val late = Saving("late")
        after.addCallback("late", late)
        // A callback added after onCreate gets its bundle later, through the main looper, so it
        // stays null until the looper is idled.
        assertNull(late.created)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("late", late.created!!.getString("name"))
    }
}
