/*
 * Configures an editor scope when invoked. It sets the ENABLED style to true, then builds an
 * EditorActions from canEdit and two ViewModelAction objects of kinds 0 and 1 on the same view
 * model. It applies them through the titled or the plain action style, as showTitle chooses. When
 * shouldPersist is set, it also stores under the PERSIST key an ActionWrapper holding a
 * DragEndCallback built from the stored callbacks, showTitle and the view model; the call always
 * returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ConfigureEditorLambda extends FunctionBase implements Function1 {
    public final boolean canEdit;
    public final boolean showTitle;
    public final boolean shouldPersist;
    public final EditorViewModel viewModel;
    public final Object callbacks;

    /**
     * wrapper is kept in an Object field and cast back to bl0 only when the persist entry is
     * built.
     */
    public ConfigureEditorLambda(boolean canEdit, boolean showTitle,
            boolean shouldPersist, EditorViewModel viewModel,
            bl0 wrapper) {
        super(1);
        this.canEdit = canEdit;
        this.showTitle = showTitle;
        this.shouldPersist = shouldPersist;
        this.viewModel = viewModel;
        this.callbacks = wrapper;
    }

    @Override
    public final Object invoke(Object p1) {
        // The argument must be an em4, or the cast throws before any style is applied.
        em4 scope = (em4) p1;
        Paint2[] paintProperties = DrawDefaults.PROPERTIES;
        DrawExecutor styleM = DrawStyles.ENABLED;
        Paint2 paint2 = DrawDefaults.PROPERTIES[6];
        boolean value = true;
        styleM.apply(scope, value);

        ViewModelAction actionK = new ViewModelAction(this.viewModel, 0);
        ViewModelAction actionL = new ViewModelAction(this.viewModel, 1);
        EditorActions editorActions = new EditorActions(
                this.canEdit, actionK, actionL);
        boolean showFull = this.showTitle;
        if (showFull) {
            DrawExecutor styleQ = DrawStyles.TITLED_ACTIONS;
            Paint2 paint2q = DrawDefaults.PROPERTIES[9];
            styleQ.apply(scope, editorActions);
        } else {
            DrawExecutor styleP = DrawStyles.PLAIN_ACTIONS;
            Paint2 paint2p = DrawDefaults.PROPERTIES[8];
            styleP.apply(scope, editorActions);
        }

        boolean shouldPersist = this.shouldPersist;
        // Only this branch needs the scope to also be a ScopeWithActions; if shouldPersist is set
        // and any other scope is passed, the call throws ClassCastException.
        if (shouldPersist) {
            bl0 callbacks = (bl0) this.callbacks;
            DragEndCallback persistBar = new DragEndCallback(
                    callbacks, this.showTitle, this.viewModel);
            DrawExecutor persistD = PersistStyles.PERSIST;
            ActionWrapper wrapper = new ActionWrapper(null, persistBar);
            ((ScopeWithActions) scope).put(persistD, wrapper);
        }

        return Unit.INSTANCE;
    }
}
