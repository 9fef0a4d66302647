// Stand-in for Kotlin's function types under the toolkit's names.
package function

typealias Lambda2 = (Any?, Any?) -> Any

typealias Lambda3 = (Any?, Any?, Any?) -> Any
