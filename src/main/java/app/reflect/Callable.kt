/*
 * Describes a callable member by its signature parts, modifiers and name, invoked either with
 * positional arguments through call or with map-keyed arguments through callBy.
 */
package app.reflect

import kotlin.reflect.KAnnotatedElement
import kotlin.reflect.KType
import kotlin.reflect.KVisibility

interface Callable<out R:Any?> : KAnnotatedElement {
	val parameters:List<Any>
	val typeParameters:List<Any>
	val returnType:KType
	val visibility: KVisibility?
	val isFinal:Boolean
	val isOpen:Boolean
	val isAbstract:Boolean
	val name:String
	val isSuspend:Boolean

	fun call(vararg args:Any?):R
	fun callBy(args:Map<Any,Any?>):R
}
