package app.reflect

/**
 * Joins the getter view with PropertyBase, sharing value type V.
 */
interface Property<T:Any?, V:Any?> : GettableProperty<T,V>, PropertyBase<V>
