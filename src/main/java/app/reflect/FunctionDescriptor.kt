/*
 * Adds function-only modifiers to Callable and makes it a Function returning R.
 */
package app.reflect

interface FunctionDescriptor<out R:Any?> : Callable<R>, Function<R> {
	override val isSuspend:Boolean
	val isOperator:Boolean
	val isInfix:Boolean
	val isInline:Boolean
	val isExternal:Boolean
}
