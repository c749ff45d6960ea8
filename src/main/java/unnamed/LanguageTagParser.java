/*
 * Converts a BCP 47 language tag to a Locale by delegating to Locale.forLanguageTag.
 */
package unnamed;

import java.util.Locale;

public abstract class LanguageTagParser {
  public static Locale forLanguageTag(String langTag) {
    return Locale.forLanguageTag(langTag);
  }
}
