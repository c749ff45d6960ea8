/*
 * Density implementation that reads density and font scale from a replaceable densityProvider and
 * converts between pixels, dp and sp. It does simple conversions inline and hands compound ones to
 * CommonUtilsKt. It also creates and remembers the most recent measure scope built from a block.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class DensityScopeImpl implements Density {
   public CorruptionHandler measureScope;
   public DrawModifier2 densityProvider;

   public DensityScopeImpl() {
      // Starts on DensityProviders.DEFAULT. Assigning another provider changes all later
      // conversions, because density is read on every call.
      this.densityProvider = DensityProviders.DEFAULT;
   }

   @Override
   public final long convertTextUnits(long value) {
      return CommonUtilsKt.convertTextUnitsPair(value, this);
   }

   public final CorruptionHandler createMeasureScope(Function1 block) {
      CorruptionHandler scope = new CorruptionHandler();
      scope.produceNewData = block;
      // Each call replaces the scope that was stored before.
      this.measureScope = scope;
      return scope;
   }

   @Override
   public final long dpToSp(float value) {
      return CommonUtilsKt.pxToSp(this, value);
   }

   @Override
   public final float getDensity() {
      return this.densityProvider.current().getDensity();
   }

   @Override
   public final float getFontScale() {
      return this.densityProvider.current().getFontScale();
   }

   @Override
   public final int roundToPx(float value) {
      return CommonUtilsKt.roundToIntPx(this, value);
   }

   @Override
   public final int roundToPx(long value) {
      throw null;
   }

   @Override
   public final float spToPx(long value) {
      return CommonUtilsKt.spToPx(value, this);
   }

   @Override
   public final long toOffset(long value) {
      return CommonUtilsKt.toOffsetPair(value, this);
   }

   @Override
   public final float toDp(float value) {
      // Pixels to dp: 300f at density 2 gives 150f.
      return value / this.getDensity();
   }

   @Override
   public final float toDp(int value) {
      return (float)value / this.getDensity();
   }

   @Override
   public final long toSp(float value) {
      // Converts pixels to dp first, then dp to sp.
      return this.dpToSp(this.toDp(value));
   }

   @Override
   public final float toPx(float value) {
      return this.getDensity() * value;
   }

   @Override
   public final float toPx(long value) {
      return CommonUtilsKt.spToPxFloat(value, this);
   }
}
