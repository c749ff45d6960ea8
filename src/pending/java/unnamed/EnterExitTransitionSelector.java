/*
 * Function of an mc5 scope that picks an animation spec for moves between the m91 states PreEnter,
 * Visible and PostExit, with kind choosing one of two fixed policies.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class EnterExitTransitionSelector extends ec2 implements Function1 {
    public final int kind;
    public final x91 transition;

    public EnterExitTransitionSelector(x91 enterExitTransition, int kind) {
        super(1);
        this.kind = kind;
        this.transition = enterExitTransition;
    }

    @Override
    public final Object invoke(Object scope) {
        return this.selectSpec(((mc5)scope));
    }

    public final kg1 selectSpec(mc5 scope) {
        // Kind 0 takes the spec from the l40 reached through transition.A when scope.b(PreEnter,
        // Visible) holds, and from the l40 through transition.B when scope.b(Visible, PostExit)
        // holds. Otherwise it uses androidx.compose.animation.b.d, which is also the fallback when
        // the l40 or its spec is null.
        switch(this.kind) {
            case 0: {
                kg1 spec = null;
                if(!scope.b(m91.PreEnter, m91.Visible)) {
                    if(scope.b(m91.Visible, m91.PostExit)) {
                        l40 exitConfig = this.transition.B.a.b;
                        if(exitConfig != null) {
                            spec = exitConfig.c;
                        }
                    }
                    else {
                        spec = androidx.compose.animation.b.d;
                    }
                }
                else {
                    l40 enterConfig = this.transition.A.a.b;
                    if(enterConfig != null) {
                        spec = enterConfig.c;
                    }
                }
                return spec == null ? androidx.compose.animation.b.d : spec;
            }
            // Any other kind returns androidx.compose.animation.b.c from every branch, so the
            // scope does not change the result.
            default: {
                yw4 spec;
                if(scope.b(m91.PreEnter, m91.Visible)) {
                    spec = androidx.compose.animation.b.c;
                }
                else if(scope.b(m91.Visible, m91.PostExit)) {
                    spec = androidx.compose.animation.b.c;
                }
                else {
                    spec = androidx.compose.animation.b.c;
                }
                return spec;
            }
        }
    }
}
