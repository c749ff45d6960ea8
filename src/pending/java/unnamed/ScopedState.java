package unnamed;

public abstract class ScopedState extends ToggleableCallback {

    public final ScopeOwner owner;

    public ScopedState(boolean enabled,  ScopeOwner owner) {
        super(enabled);
        this.owner = owner;
        // Throws NullPointerException right here when owner is null.
        owner.getClass();
    }

    public final ScopeOwner getOwner() {
        return this.owner;
    }


}
