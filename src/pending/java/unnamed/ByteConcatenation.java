/*
 * Key material that encodes as the concatenation of up to three byte arrays, in the order first,
 * second, third.
 */
package unnamed;

public final class ByteConcatenation extends KeyMaterialBase {
    public byte[] first;
    public byte[] second;
    public byte[] third;

    public ByteConcatenation(Object params, boolean isPrivate) {
        super(params, isPrivate);
    }

    public final byte[] getEncoded() {
        byte[] firstPart = this.first;
        byte[] secondPart = this.second;
        byte[] thirdPart = this.third;
        // Only the first null field found is dropped: with first null, second and third are joined
        // by Helpers.concat whatever they hold.
        if (firstPart == null) {
            return Helpers.concat(secondPart, thirdPart);
        }
        if (secondPart == null) {
            return Helpers.concat(firstPart, thirdPart);
        }
        if (thirdPart == null) {
            return Helpers.concat(firstPart, secondPart);
        }
        // With lengths 3, 4 and 5, result has 12 bytes; second starts at offset 3 and third at
        // offset 7.
        byte[] result = new byte[firstPart.length + secondPart.length + thirdPart.length];
        System.arraycopy(firstPart, 0, result, 0, firstPart.length);
        System.arraycopy(secondPart, 0, result, firstPart.length, secondPart.length);
        System.arraycopy(thirdPart, 0, result, firstPart.length + secondPart.length, thirdPart.length);
        return result;
    }
}
