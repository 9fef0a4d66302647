// Stand-in for the library's message helper.
package androidx.datastore.preferences.protobuf

object o_2 {
    @JvmStatic
    fun u(builder: StringBuilder, a: String, b: String, c: String) = builder.append(a).append(b).append(c).toString()
}
