// Stand-in for the Flutter host's method channel: a call, its handler and its result.
package a5

/** A method call: a is the method's name, b its arguments. */
class n_2(@JvmField val a: String, @JvmField val b: Any?)

interface o_2 {
    fun onMethodCall(call: n_2, result: p_2)
}

/** The answer to a call: b is success, a an error, c "not implemented". */
interface p_2 {
    fun b(value: Any?)

    fun a(code: String, message: String?, details: Any?)

    fun c()
}
