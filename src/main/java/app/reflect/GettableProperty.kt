/*
 * A property readable as a (T) -> V function, with a Getter accessor.
 */
package app.reflect

import kotlin.reflect.KProperty

interface GettableProperty<T:Any?,out V:Any?> : KProperty<V>, (T) -> V {
	val accessor:Getter<T,V>
	interface Getter<T:Any?, out V:Any?> : FunctionDescriptor<V>, (T) -> V
}
