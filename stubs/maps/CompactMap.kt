// Stand-in for the library's compact map: Android's ArrayMap.
package maps

typealias CompactMap<K, V> = android.util.ArrayMap<K, V>
