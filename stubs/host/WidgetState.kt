// Stand-in for the widget host's state store: each widget's state is one file under
// files/datastore.
package w0

import android.content.Context
import java.io.File

/** The state definition: where the state stored for a key lives. */
class h_2 {
    fun location(context: Context, key: String) = File(context.filesDir, "datastore/$key.preferences_pb")

    companion object {
        @JvmField
        val a: h_2? = h_2()
    }
}

object f {
    val a get() = this

    /** Deletes the state stored for key. */
    fun a(context: Context, definition: h_2, key: String) {
        definition.location(context, key).delete()
    }
}
