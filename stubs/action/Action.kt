// Stand-in for the widget toolkit's start-activity action, its parameters and its click modifier.
package action

import android.content.Context
import android.content.Intent
import modifier.Element

/** The action that starts this package's launcher activity. */
class StartActivityAction(val params: Map<String, Any>) {
    fun run(context: Context) = context.startActivity(
        context.packageManager.getLaunchIntentForPackage(context.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )
}

object ActionParameters {
    fun empty(): Map<String, Any> = emptyMap()
}

/** The click modifier: a tap performs action. */
class Clickable(val action: StartActivityAction) : Element("click", "launcher")
