/*
 * Prefixes each regex match with an underscore, so A becomes _A.
 */
package unnamed

import kotlin.text.MatchResult

internal object UnderscoreReplacer : (MatchResult) -> CharSequence {
    override fun invoke(match: MatchResult): CharSequence = "_${match.value}"
}
