/*
 * Declares one operation that maps a ConversionInput to a ConversionResult.
 */
package unnamed;

public interface Converter {
   ConversionResult convert(ConversionInput input);
}
