/*
 * Renders widgets through the same path the system uses: binds ids to the receiver, writes the
 * saved values, sends the update broadcast, then reads the tree composition stored for each id in
 * UiComposer.trees. The tests cover colours per theme, colour parsing, older keys, deletion, the
 * refresh on going to the background and the tap.
 */
package app.ui

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import com.askamamy.app.AskAMamyWidgetReceiver
import com.askamamy.app.MainActivity
import host.StateDefinition
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import runtime.UiComposer

@RunWith(RobolectricTestRunner::class)
class WidgetTest {
    private val app: Context = RuntimeEnvironment.getApplication()
    private val receiver = ComponentName(app, AskAMamyWidgetReceiver::class.java)

    /**
     * Binding each id to the receiver makes AppWidgetManager list it, which the background refresh
     * relies on.
     */
    private fun place(vararg ids: Int) = ids.forEach { shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(it, receiver) }

    private fun save(vararg prefs: Pair<String, String>) {
        // clear() drops values from an earlier render in the same test, and commit() writes
        // synchronously so the receiver reads them.
        val editor = app.getSharedPreferences("HomeWidgetPreferences", Context.MODE_PRIVATE).edit().clear()
        prefs.forEach { editor.putString(it.first, it.second) }
        editor.commit()
    }

    private fun broadcast(intent: Intent) {
        // setPackage keeps the broadcast to this app; idling the main looper runs the receiver
        // before this method returns.
        app.sendBroadcast(intent.setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Places widget id, saves prefs and lets the system update it; gives its printed tree. */
    private fun render(id: Int, vararg prefs: Pair<String, String>): String {
        place(id)
        save(*prefs)
        broadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        // An id that was never composed prints as "null", failing every contains check.
        return UiComposer.trees[id].toString()
    }

    @Test
    fun showsSavedValuesInThemePalette() {
        val tree = render(
            1,
            "widget_main_value" to "12 days", "widget_label" to "Keep going", "widget_badge" to "Top",
            "widget_icon" to "*", "widget_theme" to "kitchen", "widget_bg_color" to "#FF8800",
            "widget_action_1_text" to "Open", "widget_action_2_text" to "Later",
        )
        // "#FF8800" has no alpha, so it is drawn fully opaque as #FFFF8800; a value with alpha, as
        // #80FF8800 below, keeps it.
        assertTrue(tree, tree.contains("  box [fillSize() background(#FFFF8800) rounded(22.0dp)"))
        for (line in listOf(
            "text \"12 days\" #FF3E2723 11.5sp w700", "text \"*\" 11.5sp", "text \"Top\" #FF3E2723 7.5sp w500",
            "text \"Keep going\" #FF4E342E 9.0sp w400", "text \"Open\" #FFFFFFFF 8.5sp w700",
            "text \"Later\" #FF3E2723 8.5sp w500",
        )) {
            assertTrue(line, tree.contains(line))
        }
    }

    @Test
    fun showsDefaultsWhenNothingIsSaved() {
        val tree = render(2)
        // With nothing saved the background is #FFFF4081, the same as an unknown theme's primary.
        assertTrue(tree, tree.contains("background(#FFFF4081) rounded(22.0dp)"))
        assertTrue(tree.contains("text \"\u0627\u0633\u0623\u0644\u064a \u0645\u0627\u0645\u064a \ud83c\udf38\" #FFFFFFFF 11.5sp"))
        assertTrue(tree.contains("text \"\u0645\u0633\u0627\u062d\u062a\u0643 \u0627\u0644\u0622\u0645\u0646\u0629 \ud83d\udc96\" #FFFFFFFF 7.5sp"))
        assertTrue(tree.contains("text \"\u0627\u0641\u062a\u062d\u064a \u0627\u0644\u062a\u0637\u0628\u064a\u0642 \ud83c\udf38\" #FFC2185B 8.5sp w700"))
        // Without widget_action_2_text the second action box, drawn with #33FFFFFF, is left out.
        assertFalse("no second action", tree.contains("background(#33FFFFFF)"))
    }

    @Test
    fun eachThemeHasItsPrimaryBackground() {
        val primaries = mapOf(
            "streak_rescue" to "#FFFF3D00", "pregnancy" to "#FFE040FB", "baby" to "#FF00E676",
            "kitchen" to "#FFFF9100", "midnight_support" to "#FF512DA8", "other" to "#FFFF4081",
        )
        // Each theme gets its own id so its tree does not replace another's.
        var id = 10
        for ((theme, primary) in primaries) {
            assertTrue(theme, render(id++, "widget_theme" to theme).contains("background($primary) rounded(22.0dp)"))
        }
    }

    @Test
    fun backgroundColourParsing() {
        assertTrue(render(20, "widget_bg_color" to "#80FF8800").contains("background(#80FF8800) rounded(22.0dp)"))
        // "zz" does not parse, so the default #FFFF4081 is used.
        assertTrue(render(21, "widget_bg_color" to "zz").contains("background(#FFFF4081) rounded(22.0dp)"))
    }

    @Test
    fun olderKeysAndOptionalParts() {
        // Only older keys are saved: widget_title and widget_message take the places of the main
        // value and label, and empty badge and icon count as absent.
        val tree = render(
            30, "widget_title" to "Old title", "widget_message" to "Old message",
            "widget_badge" to "", "widget_icon" to "", "widget_action_2_text" to "Later",
        )
        assertTrue(tree, tree.contains("text \"Old title\""))
        assertTrue(tree.contains("text \"Old message\""))
        assertFalse("no badge box", tree.contains("background(#2E000000)"))
        assertTrue(tree.contains("box [background(#33FFFFFF) rounded(8.0dp)"))
        assertTrue(tree.contains("text \"Later\" #FFFFFFFF 8.5sp w500"))
        // When both kinds are saved, widget_main_value and widget_label win over widget_title and
        // widget_message.
        val newer = render(31, "widget_title" to "Old", "widget_main_value" to "New", "widget_message" to "Old", "widget_label" to "Label")
        assertTrue(newer.contains("text \"New\"") && newer.contains("text \"Label\"") && !newer.contains("\"Old\""))
    }

    @Test
    fun deletingClosesSessionAndDeletesState() {
        render(40)
        // The file is written by hand so its removal shows that deleting the widget also deleted
        // its stored state.
        val state = StateDefinition.INSTANCE.location(app, "appWidget-40")
        state.parentFile!!.mkdirs()
        state.writeText("state")
        // The explicit component sends this to the receiver's onDeleted; the asserts check that
        // both the tree and the file are gone.
        broadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).setComponent(receiver).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 40))
        assertNull(UiComposer.trees[40])
        assertFalse(state.exists())
    }

    @Test
    fun goingToBackgroundRefreshesEveryWidget() {
        // No update broadcast here: only the activity's stop can fill trees 50 and 51.
        place(50, 51)
        save("widget_main_value" to "Fresh")
        // stop() reaches MainActivity.onStop, which runs WidgetUpdateJob over the placed widgets.
        Robolectric.buildActivity(MainActivity::class.java).setup().pause().stop()
        assertTrue(UiComposer.trees[50].toString().contains("text \"Fresh\""))
        assertTrue(UiComposer.trees[51].toString().contains("text \"Fresh\""))
        // A context whose PackageManager throws; the test passes only if run() returns instead of
        // letting that exception out.
        val broken = object : ContextWrapper(app) {
            override fun getPackageManager(): PackageManager = throw IllegalStateException("no package manager")
        }
        runBlocking { WidgetUpdateJob(broken).run() }
    }

    @Test
    fun tapOpensTheApp() {
        render(60)
        // The tap runs the click action, which starts the package's launch intent, here
        // MainActivity.
        UiComposer.trees[60]!!.tap(app)
        assertEquals(MainActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
    }
}
