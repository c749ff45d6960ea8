/*
 * Annotation2 subtype carrying a verbatim string, with data-class equality and copy.
 */
package unnamed

data class VerbatimTtsAnnotation(val verbatim: String) : Annotation2()
