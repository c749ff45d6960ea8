/*
 * Four shared OptionBase instances, which the shown code tells apart only by identity.
 */
package unnamed;

public final class StandardOption extends OptionBase {
   public static final StandardOption OPTION_A = new StandardOption();
   public static final StandardOption OPTION_B = new StandardOption();
   public static final StandardOption OPTION_C = new StandardOption();
   public static final StandardOption OPTION_D = new StandardOption();
}
