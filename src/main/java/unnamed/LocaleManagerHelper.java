/*
 * Reads and replaces the application locale list on an Android LocaleManager, which callers pass
 * as a plain Object that each method casts.
 */
package unnamed;

import android.app.LocaleManager;
import android.os.LocaleList;

abstract public class LocaleManagerHelper {

  public static LocaleList getAppLocales(Object localeManager) {
    return ((LocaleManager) localeManager).getApplicationLocales();
  }


  public static void setAppLocales(Object localeManager, LocaleList langList) {
    ((LocaleManager) localeManager).setApplicationLocales(langList);
  }
}
