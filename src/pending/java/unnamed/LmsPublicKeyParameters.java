/*
 * Public key parameters pairing a level count with a public key. getEncoded writes the count and
 * then the key's own encoding. parse reads that same order back from a DataInputStream, a byte
 * array or any InputStream, or returns an existing instance as is. Equality and hashing cover both
 * fields.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LmsPublicKeyParameters extends LmsKeyBase {
    public final int levels;
    public final LmsPublicKey publicKey;

    public LmsPublicKeyParameters(int levels, LmsPublicKey publicKey) {
        super(false);
        // A null key fails at once with a NullPointerException naming the field, so equals and
        // hashCode can use publicKey without a check.
        if (publicKey == null) {
            throw new NullPointerException("lmsPublicKey");
        }
        this.levels = levels;
        this.publicKey = publicKey;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || LmsPublicKeyParameters.class != obj.getClass()) {
            return false;
        }
        LmsPublicKeyParameters other = (LmsPublicKeyParameters) obj;
        if (this.levels != other.levels) {
            return false;
        }
        return this.publicKey.equals(other.publicKey);
    }

    @Override
    public final byte[] getEncoded() {
        Holder holder = Holder.forKind19();
        holder.writeInt(this.levels);
        holder.writeBytes(this.publicKey.getEncoded());
        return holder.takeBytes();
    }

    @Override
    public final int hashCode() {
        // With levels 2 the key's hash is raised by 62; equal objects get equal hashes because
        // both parts come from the fields that equals compares.
        return this.publicKey.hashCode() + (this.levels * 31);
    }

    public static LmsPublicKeyParameters parse(Object obj) throws IOException {
        if (obj instanceof LmsPublicKeyParameters) {
            return (LmsPublicKeyParameters) obj;
        }
        // Checked before the general InputStream case because a DataInputStream is also an
        // InputStream; readInt takes a four-byte big-endian count.
        if (obj instanceof DataInputStream) {
            int levels = ((DataInputStream) obj).readInt();
            LmsPublicKey publicKey = LmsPublicKey.parse(obj);
            return new LmsPublicKeyParameters(levels, publicKey);
        }
        if (obj instanceof byte[]) {
            InputStream stream = null;
            LmsPublicKeyParameters parameters;
            try {
                stream = new DataInputStream(new ByteArrayInputStream((byte[]) obj));
                parameters = parse(stream);
            } catch (Throwable th) {
                // The stream is closed on failure too, and then the original error is rethrown.
                if (stream != null) {
                    stream.close();
                }
                throw th;
            }
            stream.close();
            return parameters;
        }
        if (!(obj instanceof InputStream)) {
            throw new IllegalArgumentException("cannot parse " + obj);
        }
        return parse(JsonSerializationHelpers.readStreamBytes((InputStream) obj));
    }
}
