/*
 * Overrides the protobuf base's b() so that each call returns whatever the static m.b() produces.
 */
package unnamed;

public final class EmptyProtoBuilderFactory extends androidx.datastore.preferences.protobuf.l {
    @Override
    public final androidx.datastore.preferences.protobuf.m b() {
        return androidx.datastore.preferences.protobuf.m.b();
    }
}
