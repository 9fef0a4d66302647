// Stand-in for the Flutter host's method channel: a call, its handler and its result.
package channel

/** A method call: the method's name and its arguments. */
class MethodCall(@JvmField val method: String, @JvmField val arguments: Any?)

interface MethodCallHandler {
    fun onMethodCall(call: MethodCall, result: MethodResult)
}

/** The answer to a call: a success, an error or "not implemented". */
interface MethodResult {
    fun success(value: Any?)

    fun error(code: String, message: String?, details: Any?)

    fun notImplemented()
}
