/*
 * Four Optional support fields; only email defaults to Absent.
 */
package unnamed

import com.apollographql.apollo3.api.Optional

data class SupportAttributes(
  val email: Optional<String> = Optional.Absent,
  val message: Optional<String>,
  val name: Optional<String>,
  val phone: Optional<String>
)
