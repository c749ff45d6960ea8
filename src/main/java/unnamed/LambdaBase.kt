package unnamed

/**
 * The base of the app's merged lambda classes: it carries the lambda's arity. Each subclass names
 * its own function type, so the return types differ between them.
 */
abstract class LambdaBase(@JvmField val arity: Int) : java.io.Serializable
