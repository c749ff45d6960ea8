/*
 * Extra branches for DispatchLambda keyed on kind, plus a secondary constructor that stores a ref
 * as first and a LayoutNode as second under kind 10. The first group works only through side
 * effects on the cast arguments and can return early: it walks node chains, refreshes
 * accessibility data after a scroll, or swaps a state value. The last group, kinds 1, 3, 4 and 17,
 * ends each branch with a value: a bounds object, true, an la3 offset or a File. Each branch casts
 * first and second, so wrong argument types raise ClassCastException.
 */
package unnamed

// The kinds of DispatchLambda that do not compile yet: first those of dispatch, then those of
// invoke. They call obfuscated library members or classes the first commit lacks; each goes back
// into its when in DispatchLambda.kt once it compiles. First, the secondary constructor of kind 10.

    constructor(layoutNode: LayoutNode, ref: a54) : this(10, ref, layoutNode)
            0 -> { first as a54
                    first.a = tr1.X0(second as ml1, is3.a)
            }
            2 -> {
                // The write is skipped only when a95.a accepts both b values and the c values are
                // equal, so an equivalent new value leaves state.value untouched.
                val newValue = first as y75
                val selection = newValue.b
                val state = second as t33
                if (a95.a(selection, (state.value as y75).b)) {
                    val composition = (state.value as y75).c
                    if (newValue.c == composition) {
                        return
                    }
                }
                state.value = newValue
            }
            5 -> {
                val composer = first as td0
                // second is only type-checked; a wrong type throws before td0.b is reached.
                second as d23
                td0.b(composer, null, null)
            }
            6 -> {
                val set: eh4 = first as p33
                val consumer = second as dj0
                val elements = set.b
                val metadata = set.a
                // Each metadata Long covers eight one-byte slots, and the walk stops at size - 2.
                // A metadata array with one entry gives -1, so nothing is visited.
                val lastIndex = metadata.size - 2
                if (lastIndex >= 0) {
                    var index = 0
                    while (true) {
                        var slot = metadata[index]
                        // skip groups without any full slot
                        if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                            // Before lastIndex the inverted difference is non-negative, so ushr 31
                            // gives 0 and count is 8. At lastIndex, 0.inv() is -1, ushr 31 gives
                            // 1, and only 7 slots are read.
                            val count = 8 - ((index - lastIndex).inv() ushr 31)
                            for (i in 0 until count) {
                                // A low byte below 128 marks a filled slot. Its element sits at
                                // group * 8 + slot, so group 2 slot 3 reads elements[19].
                                if ((slot and 0xffL) < 128L) {
                                    val element = elements[(index shl 3) + i]
                                    (consumer as ee0).z(element)
                                }
                                // Shifting by one byte brings the next slot into the low byte.
                                slot = slot shr 8
                            }
                            // Only the last group is short, so the walk ends there.
                            if (count != 8) {
                                return
                            }
                        }
                        if (index == lastIndex) {
                            return
                        }
                        index++
                    }
                }
            }
            7 -> { first as z00
                    first.v.invoke(second as a10)
            }
            8 -> { first as a54
                    first.a = (second as al1).x0()
            }
            10 -> {
                val nodes = (second as LayoutNode).O
                val ref = first as a54
                // Bit 8 on nodes.e.d is checked first, so a chain with no matching node is skipped
                // without walking it.
                if ((nodes.e.d and 8) != 0) {
                    var node: androidx.compose.ui.a? = nodes.d
                    while (node != null) {
                        // Only nodes whose c carries bit 8 are searched; the inner loop walks that
                        // node and its delegates depth-first.
                        if ((node.c and 8) != 0) {
                            var current: androidx.compose.ui.a? = node
                            var stack: z33? = null
                            while (current != null) {
                                if (current is sl4) {
                                    if (current.F()) {
                                        // When F() is true, a fresh pl4 with c set replaces ref.a,
                                        // and later w calls write into that new object.
                                        val config = pl4()
                                        ref.a = config
                                        config.c = true
                                    }
                                    if (current.j0()) {
                                        (ref.a as pl4).b = true
                                    }
                                    // ref.a must hold a pl4 by this point or the cast throws.
                                    current.w(ref.a as pl4)
                                } else if ((current.c and 8) != 0 && current is aw0) {
                                    var delegate: androidx.compose.ui.a? = current.u
                                    var matches = 0
                                    while (delegate != null) {
                                        if ((delegate.c and 8) != 0) {
                                            // The first matching delegate becomes the next
                                            // current; from the second match on, delegates go onto
                                            // a stack created with room for 16.
                                            if (++matches == 1) {
                                                current = delegate
                                            } else {
                                                if (stack == null) {
                                                    stack = z33(arrayOfNulls<androidx.compose.ui.a>(16))
                                                }
                                                // The first match, still held in current, is pushed
                                                // too, so it is not lost once several delegates
                                                // match.
                                                if (current != null) {
                                                    stack.b(current)
                                                    current = null
                                                }
                                                stack.b(delegate)
                                            }
                                        }
                                        delegate = delegate.f
                                    }
                                    // a single matching delegate is visited directly
                                    if (matches == 1) {
                                        continue
                                    }
                                }
                                // The next node comes from tr1.S(stack); the inner loop ends when
                                // that yields null.
                                current = tr1.S(stack)
                            }
                        }
                        node = node.e
                    }
                }
            }
            11 -> {
                val holder = first as pd2
                val scope = holder.a().n?.i
                    ?: (t42.H1(holder.a) as kb).placementScope
                val config = second as nd2
                val layerBlock = config.Q
                // Without a layer block, kt3.e gets R and S; with one, kt3.k also receives the
                // block.
                if (layerBlock == null) {
                    kt3.e(holder.a(), config.R, config.S)
                } else {
                    kt3.k(holder.a(), config.R, config.S, layerBlock)
                }
            }
            12 -> { first as s83
                    first.v0(second as r20)
            }
            13 -> {
                val owner = first as kb
                val group: ViewGroup = owner.androidViewsHandler
                val holder = second as of
                // removeViewInLayout drops the view without requesting a new layout pass.
                group.removeViewInLayout(holder)
                val layoutNodeToHolder: HashMap<LayoutNode, of> = owner.androidViewsHandler.layoutNodeToHolder
                // The layout node removed here is the key for the second map, so both directions
                // are cleared together. An unknown holder gives a null key for the second removal.
                val layoutNode = owner.androidViewsHandler.holderToLayoutNode.remove(holder)
                layoutNodeToHolder.remove(layoutNode)
                (holder as View).importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
            }
            14 -> {
                val scroll = first as pi4
                val rangeX = scroll.e
                val rangeY = scroll.f
                val oldX = scroll.c
                val oldY = scroll.d
                // With no recorded old value the delta is 0, so the first call only records
                // positions. An old value of 100 and a current value of 140 give 40, which
                // triggers the refresh.
                val deltaX = if (rangeX != null && oldX != null) (rangeX.a.invoke() as Number).toFloat() - oldX else 0.0f
                val deltaY = if (rangeY != null && oldY != null) (rangeY.a.invoke() as Number).toFloat() - oldY else 0.0f
                if (deltaX != 0.0f || deltaY != 0.0f) {
                    val delegate = second as ec
                    val virtualId = delegate.x(scroll.a)
                    val focusedNode = delegate.k().get(delegate.n) as wl4?
                    if (focusedNode != null) {
                        // Bounds are refreshed only for the node at delegate.n, through the info
                        // object held in delegate.o.
                        try {
                            val info: AccessibilityNodeInfo? = delegate.o
                            if (info != null) {
                                info.setBoundsInScreen(delegate.b(focusedNode))
                            }
                        } catch (e: IllegalStateException) {
                            // keep going without updated bounds
                        }
                    }
                    delegate.a.invalidate()
                    val scrolledNode = delegate.k().get(virtualId) as wl4?
                    if (scrolledNode != null) {
                        val semanticsNode = scrolledNode.a
                        if (semanticsNode != null) {
                            val layoutNode: LayoutNode? = semanticsNode.c
                            if (layoutNode != null) {
                                // Ranges are stored per virtual id in t and u before delegate.t
                                // runs for the layout node.
                                if (rangeX != null) {
                                    delegate.t.put(virtualId, rangeX)
                                }
                                if (rangeY != null) {
                                    delegate.u.put(virtualId, rangeY)
                                }
                                delegate.t(layoutNode)
                            }
                        }
                    }
                }
                // Current values are saved even when nothing changed; they are the baseline for
                // the next comparison.
                if (rangeX != null) {
                    scroll.c = rangeX.a.invoke() as Float?
                }
                if (rangeY != null) {
                    scroll.d = rangeY.a.invoke() as Float?
                }
            }
            15 -> { first as q0
                second as xn5
                    first.removeOnAttachStateChangeListener(second)
            }
            16 -> { first as ii2
                second as ri2
                    first.b(second)
            }
            18 -> { first as px0
                second as g53
                    first.e(second, false)
            }
            20 -> { first as PhoneNumberFragment
                second as CountryItem?

                    val binding = first.binding
                    // With no item, emptyView shows ? in place of a flag.
                    val flag = second?.flag ?: "?"
                    binding.emptyView.text = flag
            }
            21 -> { first as ToggleState
                second as PaymentMethodView

                    // Flips the stored state first, then shows the matching icon: false becomes
                    // true and ic_circle_check appears.
                    val nw = !first.checked
                    first.checked = nw
                    (second.binding.checkIcon as AppCompatImageView)
                        .setImageResource(if (nw) R.drawable.ic_circle_check else R.drawable.ic_circle)
            }
            22 -> { first as FailedPaymentPresenter
                second as PaymentMethod3
                    FailedPaymentPresenter.selectPaymentMethod(first, second)
            }
            28 -> { first as OrderMapPresenter
                second as List<*>
                    OrderMapPresenter.updateFilters(first, second)
            }
            1 -> {
                var result: Any? = null
                // A non-null first is returned as it is. Otherwise a value is built from second's
                // coordinates, and the result stays null when x0() gives none.
                val bounds = first as s34?
                if (bounds == null) {
                    val coordinates = (second as cy).x0()
                    if (coordinates != null) {
                        val size = rt3.x(coordinates.j())
                        result = rt3.c(la3.b, size)
                    }
                } else {
                    result = bounds
                }
                result
            }
            3 -> {
                val callback = (first as q75).u
                val action = (second as b02).e
                callback.invoke(a02(action))
                // The branch ends with true after the callback receives the action wrapped in a02.
                true
            }
            4 -> {
                val manager = first as k75
                val size = ((second as t33).value as k32).a
                val position = manager.i()
                val offset: Long
                // Each missing piece below falls back to la3.d: position, non-empty text, handle,
                // layout result or transformed text.
                if (position != null) {
                    var text: ti? = null
                    val state = manager.d
                    if (state != null) {
                        val layout = state.a
                        if (layout != null) {
                            text = layout.a
                        }
                    }
                    if (text != null && text.a.length != 0) {
                        val handle = manager.n.value as uu1?
                        val mapped = if (handle == null) -1 else n75.`$SwitchMap$unnamed$uu1`[handle.ordinal]
                        if (mapped != -1) {
                            val raw: Long
                            // Mapped values 1 and 2 read the high 32 bits of manager.k().b, and 3
                            // reads the low 32 bits. Any other value throws
                            // NoWhenBranchMatchedException.
                            if (mapped != 1 && mapped != 2) {
                                if (mapped != 3) {
                                    throw NoWhenBranchMatchedException()
                                }
                                raw = manager.k().b and 0xffffffffL
                            } else {
                                raw = manager.k().b shr 32
                            }
                            val handleOffset = raw.toInt()
                            val layoutResult = manager.d?.d()
                            if (layoutResult != null) {
                                val transformedText = manager.d?.a?.a
                                if (transformedText != null) {
                                    val index = o24.e(manager.b.originalToTransformed(handleOffset), 0, transformedText.a.length)
                                    val x = la3.d(layoutResult.d(position.a))
                                    val paragraph = layoutResult.a
                                    val line = paragraph.f(index)
                                    val left = paragraph.h(line)
                                    val right = paragraph.i(line)
                                    val clampedX = o24.d(x, Math.min(left, right), Math.max(left, right))
                                    // Half of the high 32 bits of size is the tolerance: if x is
                                    // further than that from clampedX the result is la3.d, so a
                                    // high part of 40 allows a gap of up to 20.
                                    if (Math.abs(x - clampedX) > (size shr 32).toInt() / 2) {
                                        offset = la3.d
                                    } else {
                                        val top = paragraph.k(line)
                                        // The y coordinate is midway between paragraph.k(line) and
                                        // paragraph.d(line), so 10 and 30 give 20.
                                        offset = t42.I(clampedX, (paragraph.d(line) - top) / 2 + top)
                                    }
                                } else {
                                    offset = la3.d
                                }
                            } else {
                                offset = la3.d
                            }
                        } else {
                            offset = la3.d
                        }
                    } else {
                        offset = la3.d
                    }
                } else {
                    offset = la3.d
                }
                la3(offset)
            }
            17 -> {
                val context = first as Context
                val name = (second as zw3).a
                val fileName = Intrinsics.i(".preferences_pb", name)
                // The path lies under the application's files directory and is built from zw3's a,
                // .preferences_pb and datastore/ through Intrinsics.i.
                File(context.applicationContext.filesDir, Intrinsics.i(fileName, "datastore/"))
            }
