// Stand-in for the widget host's state store: each widget's state is one file under
// files/datastore.
package host

import android.content.Context
import java.io.File

/** The state definition: where the state stored for a key lives. */
class StateDefinition {
    fun location(context: Context, key: String) = File(context.filesDir, "datastore/$key.preferences_pb")

    companion object {
        @JvmField
        val INSTANCE = StateDefinition()
    }
}

object WidgetState {
    /** The key of the state stored for the widget appWidgetId. */
    fun key(appWidgetId: Int) = "appWidget-$appWidgetId"

    /** Deletes the state stored for key. */
    fun deleteStore(context: Context, definition: StateDefinition, key: String) {
        definition.location(context, key).delete()
    }
}
