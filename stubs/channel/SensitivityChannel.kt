// Stand-in for the Flutter host's content-sensitivity channel: get and set go to its handler.
package channel

import a5.n_2
import a5.o_2
import a5.p_2
import app.worker.WorkerHolder

class SensitivityChannel : o_2 {
    var handler: WorkerHolder? = null

    override fun onMethodCall(call: n_2, result: p_2) {
        try {
            when (call.a) {
                "getContentSensitivity" -> result.b(handler!!.getContentSensitivity())
                "setContentSensitivity" -> {
                    handler!!.setContentSensitivity(call.b as Int)
                    result.b(null)
                }
                else -> result.c()
            }
        } catch (e: Exception) {
            result.a("error", e.message, null)
        }
    }
}
