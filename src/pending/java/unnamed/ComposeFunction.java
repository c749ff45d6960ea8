/*
 * A three-argument function object whose behaviour is picked by kind. Kinds 0 to 2 build a
 * Modifier inside a composition, and any other kind sets a matched typeface span on part of a
 * Spannable. The Modifier kinds go through compose, which wraps its work in nested composer groups
 * and caches objects with rememberedValue and updateRememberedValue. Each cached object is rebuilt
 * only when its inputs changed or its slot is empty. Each branch of compose closes every group it
 * opens before returning, which keeps the composer's group nesting balanced.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.Spannable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ComposeFunction extends LambdaBase implements TriFunction {
    public final int kind;
    public final Object receiver$1;
    public final Object receiver$0;

    public ComposeFunction(int kind, Object receiver1, Object receiver0) {
        super(3);
        this.kind = kind;
        this.receiver$1 = receiver1;
        this.receiver$0 = receiver0;
    }

    public final Modifier compose(Modifier modifier, Composer composer) {
        // The code treats this marker as what rememberedValue returns for a slot that holds
        // nothing yet, so comparing against it detects the first composition.
        EmptyMarker empty = ComposerDefaults.EMPTY;
        switch (kind) {
            case 0: {
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // Group keys are fixed numbers that the composer matches across recompositions, so
                // changing one drops the values remembered inside that group.
                composerImpl.startGroup(-353972293);
                Resolver resolver = (Resolver) receiver$1;
                // A null resolver falls back to DefaultResolver.INSTANCE.
                Delegate delegate = (resolver == null ? DefaultResolver.INSTANCE : resolver)
                        .resolve((Key) receiver$0, composerImpl);
                composerImpl.startGroup(1157296644);
                boolean changed = composerImpl.changed(delegate);
                Object performAction = composerImpl.rememberedValue();
                // The element is rebuilt only when the resolved delegate changed or the slot is
                // empty. Repeated passes with the same delegate therefore return the same Modifier
                // object.
                if (changed || performAction == empty) {
                    performAction = new ContextElement2(delegate);
                    composerImpl.updateRememberedValue(performAction);
                }
                composerImpl.endGroup(false);
                ContextElement2 contextElement2 = (ContextElement2) performAction;
                composerImpl.endGroup(false);
                return contextElement2;
            }
            case 1: {
                ComposerImpl composerImpl = (ComposerImpl) composer;
                composerImpl.startGroup(-102778667);
                composerImpl.startGroup(773894976);
                composerImpl.startGroup(-492369756);
                Object scopeHolder = composerImpl.rememberedValue();
                // The scope holder is made once and never replaced, so its coroutine scope
                // outlives recompositions.
                if (scopeHolder == empty) {
                    ScopeHandle scope = DelayKt.createCompositionScope(kotlin.coroutines.i.a, composerImpl);
                    androidx.compose.runtime.a holder = new androidx.compose.runtime.a(scope);
                    composerImpl.updateRememberedValue(holder);
                    scopeHolder = holder;
                }
                composerImpl.endGroup(false);
                CoroutineScope2 coroutineScope2 = ((androidx.compose.runtime.a) scopeHolder).a;
                composerImpl.endGroup(false);
                composerImpl.startGroup(-492369756);
                Object rememberedState = composerImpl.rememberedValue();
                if (rememberedState == empty) {
                    // This state starts at null and is shared by the dispose handler and the
                    // pointer handler built below.
                    rememberedState = OffsetUtils.mutableStateOf(null, StructuralEquality.INSTANCE);
                    composerImpl.updateRememberedValue(rememberedState);
                }
                composerImpl.endGroup(false);
                MutableState mutableState = (MutableState) rememberedState;
                // The latest receiver$1 callback is kept in a state object, so the pointer handler
                // reads the current one rather than the one from the first pass.
                MutableState updatedCallback = OffsetUtils.rememberUpdatedState((Function1) receiver$1, composerImpl);
                InputSource source = (InputSource) receiver$0;
                composerImpl.startGroup(-585649902);
                // The non-short-circuit | makes changed run for both inputs on every pass; with ||
                // the second check would be skipped whenever the first is true.
                boolean changed = composerImpl.changed(mutableState) | composerImpl.changed(source);
                Object performAction = composerImpl.rememberedValue();
                if (changed || performAction == empty) {
                    performAction = new CancelHandler(11, mutableState, source);
                    composerImpl.updateRememberedValue(performAction);
                }
                Function1 onDispose = (Function1) performAction;
                composerImpl.endGroup(false);
                // The dispose effect is keyed on source, as is the pointer input below.
                DelayKt.disposableEffect(source, onDispose, composerImpl);
                Modifier result = ModifierFactory.pointerInput(EmptyModifier.EMPTY, source,
                        new PointerInputHandler(coroutineScope2, mutableState, source, updatedCallback, null));
                composerImpl.endGroup(false);
                return result;
            }
            default: {
                ComposerImpl composerImpl = (ComposerImpl) composer;
                composerImpl.startGroup(759876635);
                Function0 provider = (Function0) receiver$1;
                AnimSpec spec = Defaults.SPEC;
                composerImpl.startGroup(-1589795249);
                composerImpl.startGroup(-492369756);
                Object rememberedTarget = composerImpl.rememberedValue();
                if (rememberedTarget == empty) {
                    // The derived state is built once from the first provider, so a different
                    // provider in a later pass is not picked up.
                    rememberedTarget = OffsetUtils.derivedState(provider);
                    composerImpl.updateRememberedValue(rememberedTarget);
                }
                composerImpl.endGroup(false);
                LazyValue fastLazy = (LazyValue) rememberedTarget;
                composerImpl.startGroup(-492369756);
                Object rememberedAnimatable = composerImpl.rememberedValue();
                if (rememberedAnimatable == empty) {
                    // The animatable starts at the derived value read on first composition. It
                    // uses Defaults.CONVERTER and a MillisValue built from Defaults.THRESHOLD.
                    long initial = ((MillisValue) fastLazy.getValue()).value;
                    MillisValue initialValue = new MillisValue(initial);
                    ValueConverter converter = Defaults.CONVERTER;
                    long threshold = Defaults.THRESHOLD;
                    MillisValue thresholdValue = new MillisValue(threshold);
                    rememberedAnimatable = new Animatable(initialValue, converter, thresholdValue, 8);
                    composerImpl.updateRememberedValue(rememberedAnimatable);
                }
                composerImpl.endGroup(false);
                Animatable animatable = (Animatable) rememberedAnimatable;
                // Because it is keyed on Unit, this effect is launched once rather than on every
                // recomposition.
                DelayKt.launchedEffect(Unit.INSTANCE, new AnimateToTargetTask(fastLazy, animatable, null), composerImpl);
                Value value = animatable.valueState;
                composerImpl.endGroup(false);
                Function1 factory = (Function1) receiver$0;
                composerImpl.startGroup(1714568984);
                boolean changed = composerImpl.changed(value);
                Object rememberedProvider = composerImpl.rememberedValue();
                // A new provider wrapping the value state is made only when that state object
                // changes; factory then turns it into the returned Modifier.
                if (changed || rememberedProvider == empty) {
                    rememberedProvider = new Window(value, 3);
                    composerImpl.updateRememberedValue(rememberedProvider);
                }
                Function0 valueProvider = (Function0) rememberedProvider;
                composerImpl.endGroup(false);
                Modifier result = (Modifier) factory.invoke(valueProvider);
                composerImpl.endGroup(false);
                return result;
            }
        }
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2) {
        switch (kind) {
            case 0:
            case 1:
            case 2: {
                Modifier modifier = (Modifier) o;
                Composer composer = (Composer) o1;
                ((Number) o2).intValue();
                return compose(modifier, composer);
            }
            default: {
                FontRequest fontRequest = (FontRequest) o;
                int start = ((Number) o1).intValue();
                int end = ((Number) o2).intValue();
                Spannable spannable = (Spannable) this.receiver$1;
                FontMatcher fontMatcher = (FontMatcher) this.receiver$0;
                FontFamilySpec fontFamily = fontRequest.fontFamily;
                FontWeight weight = fontRequest.fontWeight;
                // Missing request fields get defaults before matching: weight falls back to
                // FontWeight.NORMAL, style to value 0 and synthesis to value 1.
                FontWeight fontWeight = weight == null ? FontWeight.NORMAL : weight;
                FontStyle style = fontRequest.fontStyle;
                int styleValue = style != null ? style.value : 0;
                FontStyle fontStyle = new FontStyle(styleValue);
                SynthesisMode synthesis = fontRequest.fontSynthesis;
                int synthesisValue = synthesis != null ? synthesis.value : 1;
                Typeface typeface = (Typeface) fontMatcher.invoke(fontFamily, fontWeight, fontStyle,
                        new SynthesisMode(synthesisValue));
                // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of
                // the start-to-end range does not get the typeface.
                spannable.setSpan(new TypefaceSpanCompat(typeface), start, end, 33);
                return Unit.INSTANCE;
            }
        }
    }
}
