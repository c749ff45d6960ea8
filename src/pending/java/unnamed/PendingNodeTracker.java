/*
 * Holds four lists of pending nodes and schedules one invalidation on the owner.
 * scheduleInvalidation sets a flag and appends an InvalidateRunnable to the owner's pending end
 * listeners, so repeat calls add nothing while the flag stays set. visitSubtreeIf is a separate
 * static depth-first walk that uses an explicit stack.
 */
package unnamed;

import androidx.compose.ui.a;

import java.util.HashSet;

public final class PendingNodeTracker {

    public final NodeOwner owner;

    public final ResponderList updatedNodes;
    public final ResponderList focusNodes;
    public final ResponderList layoutNodes;
    public final ResponderList semanticsNodes;

    public boolean scheduled;

    public PendingNodeTracker(NodeOwner owner) {
        this.owner = owner;
        // Each list starts with a 16-slot backing array typed to what it holds.
        updatedNodes = new ResponderList(new LegacyModifierNode[16]);
        focusNodes = new ResponderList(new LocalKey[16]);
        layoutNodes = new ResponderList(new androidx.compose.ui.node.a[16]);
        semanticsNodes = new ResponderList(new LocalKey[16]);
    }

    /**
     * Adds to {@code results} the nodes below {@code startNode} that read {@code target},
     * without descending past a node that provides {@code target} itself.
     */
    public static void visitSubtreeIf(a startNode, final LocalKey target, final HashSet results) {
        a node = startNode.a_2;
        if (!node.p) {
            throw new IllegalStateException("visitSubtreeIf called on an unattached node".toString());
        }
        final ResponderList stack = new ResponderList(new a[16]);
        // If the start node links onward through f, only that next node is pushed; otherwise its
        // children are pushed.
        a n1 = node.f;
        if (n1 != null) {
            stack.append(n1);
        } else {
            NodeTraversal.pushChildren(stack, node);
        }
        w:
        while (stack.isNotEmpty()) {
            // Removing the last item makes the stack last-in first-out, so the walk is
            // depth-first.
            a current = (a) stack.removeAt(stack.size - 1);
            // Bit 32 of d gates the scan of the chain through f, and each node in the chain is
            // then tested on bit 32 of c.
            if ((current.d & 32) != 0) {
                a node2 = current;
                while (node2 != null) {
                    if ((node2.c & 32) != 0) {
                        a child = node2;
                        ResponderList deferredNodes = null;
                        while (child != null) {
                            // A provider node is first checked as a consumer: a legacy node whose
                            // element is a consumer is added if its read keys include target.
                            if (child instanceof LocalProviderNode) {
                                LocalProviderNode focus = (LocalProviderNode) child;
                                if (focus instanceof LegacyModifierNode && ((LegacyModifierNode) focus).element instanceof LocalConsumer) {
                                    if (((LegacyModifierNode) focus).readKeys.contains(target)) {
                                        results.add(focus);
                                    }
                                }
                                // continue w skips pushChildren for the current item, so nodes
                                // below a provider of target are never visited.
                                if (focus.getProvidedLocals().contains(target)) {
                                    continue w;
                                }
                            } else if ((child.c & 32) != 0 && (child instanceof DelegatingModifierNode)) {
                                // Flagged delegates are counted. With one, the inner loop moves
                                // straight to it; with more, all of them go to deferredNodes. For
                                // example, if A then B are flagged, both are deferred and B is
                                // handled first.
                                int count = 0;
                                for (a ap = ((DelegatingModifierNode) child).delegate; ap != null; ap = ap.f) {
                                    if ((ap.c & 32) != 0) {
                                        count++;
                                        if (count == 1) {
                                            child = ap;
                                        } else {
                                            if (deferredNodes == null) {
                                                deferredNodes = new ResponderList(new a[16]);
                                            }
                                            if (child != null) {
                                                deferredNodes.append(child);
                                                child = null;
                                            }
                                            deferredNodes.append(ap);
                                        }
                                    }
                                }
                                if (count == 1) {
                                    continue;
                                }
                            }
                            // A null from popOrNull ends the scan of this chain node.
                            child = NodeTraversal.popOrNull(deferredNodes);
                        }
                    }
                    node2 = node2.f;
                }
            }
            // Children are pushed only after the whole chain has been scanned.
            NodeTraversal.pushChildren(stack, current);
        }
    }

    public final void scheduleInvalidation() {
        if (!scheduled) {
            scheduled = true;
            final InvalidateRunnable runnable = new InvalidateRunnable(this, 24);
            final ResponderList owner = ((Owner) this.owner).pendingEndListeners;
            if (!owner.contains(runnable)) {
                owner.append(runnable);
            }
        }
    }

}
