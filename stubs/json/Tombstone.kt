// Stand-in for the JSON reader's marker of a level with nothing entered.
package json

class Tombstone private constructor() {
    companion object {
        @JvmField
        val INSTANCE = Tombstone()
    }
}
