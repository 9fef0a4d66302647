// Stand-in for the widget toolkit's start-activity action and its click modifier.
package n0

import android.content.Context
import android.content.Intent
import modifier.Element

/** The action that starts this package's launcher activity. */
class g_2(val params: Map<String, Any>) {
    fun run(context: Context) = context.startActivity(
        context.packageManager.getLaunchIntentForPackage(context.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )
}

/** The click modifier: a tap performs action. */
class b_2(val action: g_2) : Element("click", "launcher")
