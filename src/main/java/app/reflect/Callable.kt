package app.reflect

interface Callable<out R:Any?> : AnnotatedTarget {
	val parameters:List<Any>
	val typeParameters:List<Any>
	val returnType:ReturnType
	val visibility: Visibility?
	val isFinal:Boolean
	val isOpen:Boolean
	val isAbstract:Boolean
	val name:String
	val isSuspend:Boolean

	/**
	 * call passes arguments by position; callBy passes them in a map.
	 */
	fun call(vararg args:Any?):R
	fun callBy(args:Map<Any,Any?>):R
}
