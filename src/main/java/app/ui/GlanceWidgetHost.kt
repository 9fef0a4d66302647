/*
 * Builds and hosts a home-screen widget. provideGlance reads display strings and styling keys from
 * the "HomeWidgetPreferences" shared preferences, uses a built-in default for each missing key,
 * and hands the values to Content inside WidgetHost.provideContent. Content picks a ColorScheme
 * from the theme name and may override the root background with a parsed hex colour. It then lays
 * out a rounded, padded, clickable box around WidgetContent. update and onDelete turn a platform
 * widget id into a WidgetId and submit ComposeWork or CloseWork to the shared SessionRunner, and
 * onDelete also removes that widget's stored state when a StateDefinition exists.
 */
package app.ui

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.util.Log
import androidx.compose.runtime.Composable
import java.util.concurrent.CancellationException
import action.ActionParameters
import action.Clickable
import action.StartActivityAction
import basics.Spacing
import host.CloseWork
import host.ComposeWork
import host.SessionRunner
import host.StateDefinition
import host.Theme
import host.Tracing
import host.WidgetHost
import host.WidgetId
import host.WidgetState
import modifier.EmptyModifier
import paint.Colors
import sizing.Sizes
import widgets.BoxKit
import widgets.ColumnKit

class GlanceWidgetHost {
    /**
     * Every host object submits its work to SessionRunner.INSTANCE, so all of them use the same
     * runner.
     */
    val sessionRunner: SessionRunner = SessionRunner.INSTANCE
    val glanceTheme: Theme = Theme

    /**
     * This is nullable: when INSTANCE is null, onDelete skips deleting per-widget state.
     */
    val stateStore: StateDefinition? = StateDefinition.INSTANCE

    suspend fun update(context: Context, appWidgetId: Int) {
        // The trace section is opened only on API 29+ and only while tracing is enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Tracing.enabled.get()) {
            Tracing.beginAsyncSection("GlanceAppWidget::update", 0)
        }
        
        val glanceId = WidgetId(appWidgetId)
        // The host passes itself to ComposeWork along with the context and id, so the runner has
        // this object to compose with.
        sessionRunner.run(ComposeWork(this, context, glanceId))
    }

    @Composable
    fun Content(
        icon: String,
        greeting: String,
        mainValue: String,
        label: String,
        badge: String,
        theme: String,
        bgColor: String?,
        action1Text: String,
        action2Text: String
    ) {
        // Unknown theme names fall to the else branch, including "default", which provideGlance
        // uses when no theme is stored. Only primary can reach the root background, while the
        // other four colours go to WidgetContent.
        val colorScheme = when (theme) {
            "streak_rescue" -> ColorScheme(primary = Colors.color(4294917376L), secondary = Colors.WHITE, surface = Colors.color(4294962355L), onSurface = Colors.WHITE, background = Colors.color(4292363029L))
            "pregnancy" -> ColorScheme(primary = Colors.color(4292886779L), secondary = Colors.WHITE, surface = Colors.color(4294174197L), onSurface = Colors.WHITE, background = Colors.color(4287505578L))
            "baby" -> ColorScheme(primary = Colors.color(4278249078L), secondary = Colors.color(4278204192L), surface = Colors.color(4278209829L), onSurface = Colors.color(4278209829L), background = Colors.WHITE)
            "kitchen" -> ColorScheme(primary = Colors.color(4294938880L), secondary = Colors.color(4282263331L), surface = Colors.color(4283315246L), onSurface = Colors.color(4282263331L), background = Colors.WHITE)
            "midnight_support" -> ColorScheme(primary = Colors.color(4283510184L), secondary = Colors.WHITE, surface = Colors.color(4293781494L), onSurface = Colors.WHITE, background = Colors.color(4281408402L))
            else -> ColorScheme(primary = Colors.color(4294918273L), secondary = Colors.WHITE, surface = Colors.color(4294962158L), onSurface = Colors.WHITE, background = Colors.color(4290910299L))
        }

        // تحويل قيمة الـ Hex إلى لون، مع الرجوع إلى لون السمة إذا فشل التحويل
        var surfaceColorArgb = colorScheme.primary
        // A null or blank bgColor keeps the scheme's primary colour as the root background.
        if (!bgColor.isNullOrBlank()) {
            try {
                val cleanHex = bgColor.replace("#", "")
                val colorLong = cleanHex.toLong(16)
                // Six hex digits get an opaque alpha byte, so "#FFAA00" becomes 0xFFFFAA00. Other
                // lengths are used as parsed, so eight digits carry their own alpha. Text that is
                // not hex throws in toLong and leaves primary in place.
                val completeColor = if (cleanHex.length == 6) 0xFF000000L or colorLong else colorLong
                surfaceColorArgb = Colors.color(completeColor)
            } catch (e: Throwable) {
                // في حال فشل التحويل، يستمر العمل بأمان ويتجاهل الخطأ تماماً
            }
        }

        // The modifiers wrap from the inside out: fill both axes, paint the chosen background,
        // clip to 22f rounded corners, then apply padding of 9f and 5f.
        val root = Spacing.padding(
            Sizes.clipRounded(ColumnKit.background(Sizes.fillBoth(EmptyModifier.INSTANCE), surfaceColorArgb), 22f),
            9f,
            5f
        )

        // The whole root is a single click target that starts an activity with empty action
        // parameters.
        BoxKit.root(root.then(Clickable(StartActivityAction(ActionParameters.empty())))) {
            WidgetContent(
                surface = colorScheme.surface,
                label = label,
                badge = badge,
                mainValue = mainValue,
                secondary = colorScheme.secondary,
                icon = icon,
                onSurface = colorScheme.onSurface,
                action2Text = action2Text,
                action1Text = action1Text,
                background = colorScheme.background
            )
        }
    }

    suspend fun onDelete(context: Context, appWidgetId: Int) {
        val glanceId = WidgetId(appWidgetId)
        // CloseWork runs before the try, so the state deletion in finally is reached only after
        // this run returns.
        sessionRunner.run(CloseWork(glanceId))
        try {
            // this widget runs no extra work when it is deleted
        } catch (th: CancellationException) {
            // cancellation needs nothing beyond the cleanup below
        } catch (userError: Throwable) {
            Log.e("GlanceAppWidget", "Error in user-provided deletion callback", userError)
        } finally {
            // Because the deletion sits in finally, it runs whether the try block completes, is
            // cancelled or fails.
            stateStore?.let { WidgetState.deleteStore(context, it, WidgetState.key(appWidgetId)) }
        }
    }

    /**
     * Each key is read once per call, and the resulting strings are captured by the provideContent
     * lambda below.
     */
    suspend fun provideGlance(context: Context) {
        var widgetData: SharedPreferences? = null
        
        try {
            // If the preferences cannot be opened, widgetData stays null and every value below
            // takes its default.
            widgetData = context.getSharedPreferences("HomeWidgetPreferences", Context.MODE_PRIVATE)
        } catch (e: Throwable) {}

        val icon = widgetData?.getString("widget_icon", null) ?: "\ud83c\udf38"
        val greeting = widgetData?.getString("widget_greeting", null)
            ?: "\u0627\u0633\u0623\u0644\u064a \u0645\u0627\u0645\u064a \ud83c\udf38"
        
        // The keys are tried in order, widget_main_value then widget_title, before falling back to
        // the built-in text.
        val mainValue = widgetData?.getString("widget_main_value", null)
            ?: widgetData?.getString("widget_title", null)
            ?: "\u0627\u0633\u0623\u0644\u064a \u0645\u0627\u0645\u064a \ud83c\udf38"

        // The same two-step fallback applies here: widget_label, then widget_message, then the
        // built-in text.
        val label = widgetData?.getString("widget_label", null)
            ?: widgetData?.getString("widget_message", null)
            ?: "\u0645\u062c\u062a\u0645\u0639 \u0627\u0644\u0623\u0645\u0647\u0627\u062a \u0627\u0644\u0639\u0627\u0626\u0644\u064a \u0648\u0627\u0644\u0622\u0645\u0646 \ud83d\udc96"

        val badge = widgetData?.getString("widget_badge", null)
            ?: "\u0645\u0633\u0627\u062d\u062a\u0643 \u0627\u0644\u0622\u0645\u0646\u0629 \ud83d\udc96"

        val theme = widgetData?.getString("widget_theme", null) ?: "default"
        // This value has no default, and a null bgColor makes Content keep the theme's primary
        // colour.
        val bgColor = widgetData?.getString("widget_bg_color", null)
        val action1Text = widgetData?.getString("widget_action_1_text", null)
            ?: "\u0627\u0641\u062a\u062d\u064a \u0627\u0644\u062a\u0637\u0628\u064a\u0642 \ud83c\udf38"
        // When the key is missing, the second action text is an empty string.
        val action2Text = widgetData?.getString("widget_action_2_text", null) ?: ""

        WidgetHost.provideContent {
            Content(
                icon = icon,
                greeting = greeting,
                mainValue = mainValue,
                label = label,
                badge = badge,
                theme = theme,
                bgColor = bgColor,
                action1Text = action1Text,
                action2Text = action2Text
            )
        }
    }
}
