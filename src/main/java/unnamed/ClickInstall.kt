/*
 * Holds an optional id together with an optional error text; either may be null.
 */
package unnamed

data class ClickInstall(val id: String?, val error: String?)
