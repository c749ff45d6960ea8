/*
 * Holds a default TextStyle and StyleProvider built once at class load, and a helper that supplies
 * a font family only to a style that lacks one.
 */
package unnamed;

public abstract class PaymentStyles {
   public static final TextStyle DEFAULT_STYLE;
   public static final StyleProvider DEFAULT_PROVIDER;

   public static final TextStyle withFontFamily(TextStyle textStyle, FontFamily font) {
      FontFamily current = textStyle.spanStyle.fontFamily;
      TextStyle result;
      // A style that already names a font family is returned as is, so the helper never overrides
      // an existing family; otherwise a new style is derived from textStyle with font supplied.
      if (current != null) {
         result = textStyle;
      } else {
         result = TextStyle.create$default(0, 16777183, 0L, 0L, 0L, 0L, null, textStyle, font, null, null);
      }

      return result;
   }

   static {
      TextOption option = new TextOption(TextOptionKind.DEFAULT, 0);
      TextStyle base = TextStyle.DEFAULT;
      DEFAULT_STYLE = TextStyle.create$default(0, 15204351, 0L, 0L, 0L, 0L, TextAttribute.DEFAULT, base, null, null, option);
      StyleSources source = StyleSources.DEFAULT_SOURCE;
      DEFAULT_PROVIDER = new StyleProvider(source);
   }
}
