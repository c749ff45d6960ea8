/*
 * Two-value enum choosing whether original or translated text is shown.
 */
package unnamed;

public enum TranslationMode {
    SHOW_ORIGINAL,
    SHOW_TRANSLATED
}
