/*
 * Model factory whose plain create ignores the requested class and builds a new model, while the
 * overloads that take extras delegate to HashUtil.
 */
package unnamed;

public final class FragmentViewModelFactory implements ModelFactory {
    @Override
    public final ScopedModel create(Class modelClass) {
        // Each call builds a fresh instance with the argument true, whatever modelClass is.
        return new androidx.fragment.app.u(true);
    }

    @Override
    public final ScopedModel create(Class modelClass, CreationExtrasHolder extras) {
        return HashUtil.createForClass(this, modelClass, extras);
    }

    @Override
    public final ScopedModel create(KotlinClassRef modelClass, CreationExtrasHolder extras) {
        return HashUtil.createForKClass(this, modelClass, extras);
    }
}
