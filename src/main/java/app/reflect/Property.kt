package app.reflect

import kotlin.reflect.KProperty

/**
 * Joins the getter view with KProperty, sharing value type V.
 */
interface Property<T:Any?, V:Any?> : GettableProperty<T,V>, KProperty<V>
