// Stand-in for the Flutter host's content-sensitivity channel: get and set go to its handler.
package channel

import app.worker.WorkerHolder

class SensitivityChannel : MethodCallHandler {
    var handler: WorkerHolder? = null

    override fun onMethodCall(call: MethodCall, result: MethodResult) {
        try {
            when (call.method) {
                "getContentSensitivity" -> result.success(handler!!.getContentSensitivity())
                "setContentSensitivity" -> {
                    handler!!.setContentSensitivity(call.arguments as Int)
                    result.success(null)
                }
                else -> result.notImplemented()
            }
        } catch (e: Exception) {
            result.error("error", e.message, null)
        }
    }
}
