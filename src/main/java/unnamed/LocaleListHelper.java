/*
 * Static pass-through that parses a comma-separated language-tag string into an Android
 * LocaleList.
 */
package unnamed;

import android.os.LocaleList;

public abstract class LocaleListHelper {
   public static LocaleList forLanguageTags(String tags) {
      return LocaleList.forLanguageTags(tags);
   }
}
