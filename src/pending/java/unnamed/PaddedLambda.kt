/*
 * Composable content lambda whose behaviour is chosen by kind. Kind 0 emits the optional content,
 * if present, inside a group, then the required content. Any other kind pads a modifier from d.d
 * with fraction 1.0 by 8, sets up a layout node and passes a kind-0 PaddedLambda with the same
 * contents to t8.c. In either case, when the skip test holds, only P is called.
 */
package unnamed

import kotlin.Unit
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Intrinsics

class PaddedLambda(val optionalContent: Function2<md0, Int, Unit>?, val content: Function2<md0, Int, Unit>, val kind: Int) : ec2(2), Function2<Any?, Any?, Unit> {
  override fun invoke(p1: Any?, p2: Any?) {
    invoke(p1 as md0, (p2 as Number).toInt())
  }

  fun invoke(composer: md0, i: Int) {
		val integer = 0
		when (kind) {
			0 -> run {
				// The body runs unless i masked with 0b1011 is exactly 2 and A() returns true. For
				// example, i = 2 with A() true goes to P, while i = 3 runs the body.
				if (i and 0b1011 != 2 || !(composer as td0).A()) {
					(composer as td0).W(-1046483318)
					if (optionalContent != null) {
						optionalContent(composer, integer)
					}
					(composer as td0).r(false)
					content(composer, integer)
				} else {
					(composer as td0).P()
				}
			}
			else -> {
				if (i and 0b1011 != 2 || !(composer as td0).A()) {
					val fillModifier = androidx.compose.foundation.layout.d.d(a13.b, 1.0F)
					val padding = 8f
					val paddedModifier = androidx.compose.foundation.layout.a.r(fillModifier, padding, 2)
					(composer as td0).W(733328855)
					val measurePolicy = mx.c(y8.a_2, false, composer)
					(composer as td0).W(-1323940314)
					val compositeKeyHash = composer.P
					val localMap = composer.n()
					val factory = hd0.b
					val skippableContent = androidx.compose.ui.layout.a.i(paddedModifier)
					// Calls ur1.j1 and then throws if composer.a is not an nn, before any node is
					// created.
					if (composer.a !is nn) {
						ur1.j1()
						throw NullPointerException()
					}
					composer.Z()
					// When O is set, a new node is created from the factory; otherwise i0 is
					// called on the composer.
					if ((composer as td0).O) {
						composer.m(factory)
					} else {
						composer.i0()
					}
					t42.K1(composer, measurePolicy, hd0.e)
					t42.K1(composer, localMap, hd0.d)
					val setKeyHash = hd0.f
					// The key hash is written only when O is set or the stored value differs from
					// compositeKeyHash.
					if (composer.O || !Intrinsics.areEqual(composer.K(), compositeKeyHash)) {
						d2.y(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
					}
					skippableContent(ss4(composer), composer, integer)
					(composer as td0).W(2058660585)
					t8.c(padding, 12, gc0.b(composer, 1789213604, PaddedLambda(optionalContent, content, 0)), composer, 438)
					u30.C(composer, false, true, false, false)
				} else {
					(composer as td0).P()
				}
			}
		}
  }
}
