package app.ui

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.util.Log
import androidx.compose.runtime.Composable
import java.util.concurrent.CancellationException
import k0.z_2
import o0.E0_2
import o0.H0_2
import o0.I0_2
import o0.I_2
import o0.L_2
import v0.p_2
import v0.q
import w0.f
import w0.h_2

class GlanceWidgetHost {
    val sessionRunner: p_2 = q.a
    val glanceTheme: E0_2 = E0_2.a

    val stateStore: h_2? = h_2.a

    suspend fun update(context: Context, appWidgetId: Int) {
        // The trace section is opened only on API 29+ and only while H0_2.a reads true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && H0_2.a.get()) {
            I0_2.a.a("GlanceAppWidget::update", 0)
        }
        
        val glanceId = o0.c_2(appWidgetId)
        sessionRunner.a(L_2(this, context, glanceId, null))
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
        // Any theme name not listed, including the stored default "default", gets the else
        // palette.
        val colorScheme = when (theme) {
            "streak_rescue" -> ColorScheme(primary = B2.h_2.b(4294917376L), secondary = D.a_2.c, surface = B2.h_2.b(4294962355L), onSurface = D.a_2.c, background = B2.h_2.b(4292363029L))
            "pregnancy" -> ColorScheme(primary = B2.h_2.b(4292886779L), secondary = D.a_2.c, surface = B2.h_2.b(4294174197L), onSurface = D.a_2.c, background = B2.h_2.b(4287505578L))
            "baby" -> ColorScheme(primary = B2.h_2.b(4278249078L), secondary = B2.h_2.b(4278204192L), surface = B2.h_2.b(4278209829L), onSurface = B2.h_2.b(4278209829L), background = D.a_2.c)
            "kitchen" -> ColorScheme(primary = B2.h_2.b(4294938880L), secondary = B2.h_2.b(4282263331L), surface = B2.h_2.b(4283315246L), onSurface = B2.h_2.b(4282263331L), background = D.a_2.c)
            "midnight_support" -> ColorScheme(primary = B2.h_2.b(4283510184L), secondary = D.a_2.c, surface = B2.h_2.b(4293781494L), onSurface = D.a_2.c, background = B2.h_2.b(4281408402L))
            else -> ColorScheme(primary = B2.h_2.b(4294918273L), secondary = D.a_2.c, surface = B2.h_2.b(4294962158L), onSurface = D.a_2.c, background = B2.h_2.b(4290910299L))
        }

        // تحويل قيمة الـ Hex إلى لون، مع الرجوع إلى لون السمة إذا فشل التحويل
        var surfaceColorArgb = colorScheme.primary
        if (!bgColor.isNullOrBlank()) {
            try {
                // Every '#' is stripped, not only a leading one.
                val cleanHex = bgColor.replace("#", "")
                val colorLong = cleanHex.toLong(16)
                // Six hex digits carry no alpha, so they are ORed with 0xFF000000 to be opaque:
                // "#FF8800" gives 0xFFFF8800. Eight digits are used as ARGB, and other lengths as
                // parsed.
                val completeColor = if (cleanHex.length == 6) 0xFF000000L or colorLong else colorLong
                surfaceColorArgb = B2.h_2.b(completeColor)
            } catch (e: Throwable) {
                // في حال فشل التحويل، يستمر العمل بأمان ويتجاهل الخطأ تماماً
            }
        }

        val root = l5.f.q(
            z_2.n(k5.g_2.b(z_2.r(m0.j_2.a), surfaceColorArgb), 22),
            9,
            5
        )

        k5.a_2.a(root.d(n0.b_2(n0.g_2(k5.a_2.x())))) {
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
        val glanceId = o0.c_2(appWidgetId)
        sessionRunner.a(I_2(glanceId, null))
        try {
            // this widget runs no extra work when it is deleted
        } catch (th: CancellationException) {
            // cancellation needs nothing beyond the cleanup below
        } catch (userError: Throwable) {
            Log.e("GlanceAppWidget", "Error in user-provided deletion callback", userError)
        } finally {
            // This is in finally so it runs whether the block returns, throws or is cancelled. It
            // is skipped when stateStore is null.
            stateStore?.let { f.a.a(context, it, l5.f.l(appWidgetId)) }
        }
    }

    suspend fun provideGlance(context: Context) {
        var widgetData: SharedPreferences? = null
        
        try {
            // If the preferences can't be opened, widgetData stays null and every field below
            // takes its built-in default.
            widgetData = context.getSharedPreferences("HomeWidgetPreferences", Context.MODE_PRIVATE)
        } catch (e: Throwable) {}

        val icon = widgetData?.getString("widget_icon", null) ?: "\ud83c\udf38"
        val greeting = widgetData?.getString("widget_greeting", null)
            ?: "\u0627\u0633\u0623\u0644\u064a \u0645\u0627\u0645\u064a \ud83c\udf38"
        
        // The older widget_title key is read only when widget_main_value is absent.
        val mainValue = widgetData?.getString("widget_main_value", null)
            ?: widgetData?.getString("widget_title", null)
            ?: "\u0627\u0633\u0623\u0644\u064a \u0645\u0627\u0645\u064a \ud83c\udf38"

        // The older widget_message key is read only when widget_label is absent.
        val label = widgetData?.getString("widget_label", null)
            ?: widgetData?.getString("widget_message", null)
            ?: "\u0645\u062c\u062a\u0645\u0639 \u0627\u0644\u0623\u0645\u0647\u0627\u062a \u0627\u0644\u0639\u0627\u0626\u0644\u064a \u0648\u0627\u0644\u0622\u0645\u0646 \ud83d\udc96"

        val badge = widgetData?.getString("widget_badge", null)
            ?: "\u0645\u0633\u0627\u062d\u062a\u0643 \u0627\u0644\u0622\u0645\u0646\u0629 \ud83d\udc96"

        val theme = widgetData?.getString("widget_theme", null) ?: "default"
        // This stays null when unset, so Content keeps the theme's primary colour.
        val bgColor = widgetData?.getString("widget_bg_color", null)
        val action1Text = widgetData?.getString("widget_action_1_text", null)
            ?: "\u0627\u0641\u062a\u062d\u064a \u0627\u0644\u062a\u0637\u0628\u064a\u0642 \ud83c\udf38"
        // The second action text defaults to empty, never null.
        val action2Text = widgetData?.getString("widget_action_2_text", null) ?: ""

        k5.g_2.A {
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
