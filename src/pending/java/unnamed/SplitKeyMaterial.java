/*
 * Private key material stored as five byte arrays, seedA, head, middle, digest and secondHalf,
 * which getEncoded joins in that order. A 64-byte input is taken as two 32-byte seeds, and a full
 * key pair is generated from them with polynomial-vector arithmetic from the engine's IndCpa part.
 * Any other length is split at offsets set by the engine's polyVecBytes and publicKeyBytes. Both
 * paths fill the same five fields, so a key built from seeds re-encodes in the long layout that
 * the split path reads.
 */
package unnamed;

public final class SplitKeyMaterial extends KeyMaterialBase {
    public final byte[] digest;
    public final byte[] head;
    /**
     * Holds the two seeds joined back together and is null for keys split from the long layout;
     * getEncoded leaves it out.
     */
    public final byte[] joinedHalves;
    public final byte[] middle;
    public final byte[] secondHalf;
    public final byte[] seedA;

    public SplitKeyMaterial(KeyParameters parameters, byte[] encoded) {
        super(parameters, true);
        KemEngine engine = new KemEngine(parameters.level);
        int length = encoded.length;
        int publicKeyBytes = engine.publicKeyBytes;
        int polyVecBytes = engine.polyVecBytes;
        if (length == 64) {
            // A 64-byte input is a seed pair: the key parts are derived from it.
            byte[] firstHalf = Helpers.copyRange(0, 32, encoded);
            byte[] lastHalf = Helpers.copyRange(32, encoded.length, encoded);
            IndCpa indCpa = engine.indCpa;
            KemEngine inner = indCpa.engine;
            PolyVector secret = new PolyVector(inner);
            PolyVector publicVector = new PolyVector(inner);
            PolyVector noise = new PolyVector(inner);
            byte[] expanded = new byte[64];
            int rank = indCpa.rank;
            // The first seed, with the rank byte appended, is hashed into 64 bytes: the first 32
            // become the public seed for the matrix and the last 32 the noise seed.
            byte[] seedInput = Helpers.concat(firstHalf, new byte[]{(byte) rank});
            SymmetricPrimitives symmetric = indCpa.symmetric;
            HashFunction longHash = symmetric.longHash;
            longHash.update(seedInput, 0, seedInput.length);
            longHash.finish(0, expanded);
            byte[] publicSeed = new byte[32];
            byte[] noiseSeed = new byte[32];
            System.arraycopy(expanded, 0, publicSeed, 0, 32);
            System.arraycopy(expanded, 32, noiseSeed, 0, 32);
            PolyVector[] matrix = new PolyVector[rank];
            for (int row = 0; row < rank; row++) {
                matrix[row] = new PolyVector(inner);
            }
            int bufferLength = indCpa.xofBlocks * 168;
            byte[] buffer = new byte[bufferLength + 2];
            // Entry [row][column] is sampled from the extendable output, seeded with the public
            // seed followed by the column byte and then the row byte.
            for (int row = 0; row < rank; row++) {
                for (int column = 0; column < rank; column++) {
                    ExtendableOutput xof = symmetric.xof;
                    xof.reset(xof.initialBits);
                    byte[] xofSeed = new byte[34];
                    System.arraycopy(publicSeed, 0, xofSeed, 0, 32);
                    xofSeed[32] = (byte) column;
                    xofSeed[33] = (byte) row;
                    xof.update(xofSeed, 0, 34);
                    xof.output(0, bufferLength, buffer);
                    int sampled = IndCpa.sampleUniform(matrix[row].get(column), 0, 256, buffer, bufferLength);
                    int available = bufferLength;
                    // Keep squeezing until all 256 coefficients are filled, carrying leftover bytes forward.
                    while (sampled < 256) {
                        // The trailing available % 3 bytes, left over after whole groups of three,
                        // move to the front so the next output lands after them: with 505 bytes
                        // available, 1 byte is kept.
                        int leftover = available % 3;
                        for (int k = 0; k < leftover; k++) {
                            buffer[k] = buffer[available - leftover + k];
                        }
                        xof.output(leftover, 336, buffer);
                        available = leftover + 168;
                        sampled += IndCpa.sampleUniform(matrix[row].get(column), sampled, 256 - sampled, buffer, available);
                    }
                }
            }
            // Secret polynomials take nonces 0 to rank-1 and noise polynomials the next rank
            // values: with rank 3, the secret uses 0, 1 and 2 and the noise 3, 4 and 5.
            byte nonce = 0;
            for (int index = 0; index < rank; index++) {
                secret.get(index).sampleNoise(noiseSeed, nonce);
                nonce = (byte) (nonce + 1);
            }
            for (int index = 0; index < rank; index++) {
                noise.get(index).sampleNoise(noiseSeed, nonce);
                nonce = (byte) (nonce + 1);
            }
            secret.transform();
            noise.transform();
            // Each public polynomial is the sum, over all terms, of matrix row entry times secret
            // entry; it is reduced and then multiplied coefficient by coefficient by the fixed
            // factor shown.
            for (int index = 0; index < rank; index++) {
                Polynomial sum = publicVector.get(index);
                PolyVector matrixRow = matrix[index];
                Polynomial product = new Polynomial(inner);
                Polynomial.multiply(sum, matrixRow.get(0), secret.get(0));
                for (int term = 1; term < inner.rank; term++) {
                    Polynomial.multiply(product, matrixRow.get(term), secret.get(term));
                    for (int k = 0; k < 256; k++) {
                        sum.coeffs[k] += product.coeffs[k];
                    }
                }
                sum.reduce();
                Polynomial scaled = publicVector.get(index);
                for (int k = 0; k < 256; k++) {
                    scaled.coeffs[k] = Helpers.reduceToShort(scaled.coeffs[k] * 1353);
                }
            }
            // Noise is added only after every row has been summed and scaled, and each polynomial
            // is then reduced again.
            for (int index = 0; index < publicVector.size; index++) {
                Polynomial target = publicVector.get(index);
                Polynomial addend = noise.get(index);
                for (int k = 0; k < 256; k++) {
                    target.coeffs[k] += addend.coeffs[k];
                }
            }
            for (int index = 0; index < publicVector.size; index++) {
                publicVector.get(index).reduce();
            }
            // The packed public key is the packed public vector followed by the 32-byte public
            // seed; its shortHash digest becomes the digest field.
            byte[] packedPublicKey = new byte[indCpa.publicKeyBytes];
            byte[] packedVector = publicVector.toBytes();
            int vectorBytes = indCpa.polyVecBytes;
            System.arraycopy(packedVector, 0, packedPublicKey, 0, vectorBytes);
            System.arraycopy(publicSeed, 0, packedPublicKey, vectorBytes, 32);
            byte[] packedSecret = secret.toBytes();
            byte[] secretPart = new byte[polyVecBytes];
            System.arraycopy(packedSecret, 0, secretPart, 0, polyVecBytes);
            byte[] publicKeyHash = new byte[32];
            HashFunction shortHash = engine.symmetric.shortHash;
            shortHash.update(packedPublicKey, 0, packedPublicKey.length);
            shortHash.finish(0, publicKeyHash);
            byte[] publicKey = new byte[publicKeyBytes];
            System.arraycopy(packedPublicKey, 0, publicKey, 0, publicKeyBytes);
            // head is the whole public key except its last 32 bytes, and those 32 bytes become
            // middle.
            int split = publicKeyBytes - 32;
            byte[] headPart = Helpers.copyRange(0, split, publicKey);
            byte[] middlePart = Helpers.copyRange(split, publicKeyBytes, publicKey);
            byte[] joined = Helpers.concat(firstHalf, lastHalf);
            this.seedA = secretPart;
            this.digest = publicKeyHash;
            this.secondHalf = lastHalf;
            this.head = headPart;
            this.middle = middlePart;
            this.joinedHalves = joined;
        } else {
            // Long layout, with sample sizes polyVecBytes 100 and publicKeyBytes 132: seedA is
            // bytes 0 to 100, head 100 to 200, middle 200 to 232, digest 232 to 264 and secondHalf
            // 264 to 296. Bytes past the last offset are not read.
            this.seedA = Helpers.copyRange(0, polyVecBytes, encoded);
            this.head = Helpers.copyRange(polyVecBytes, polyVecBytes + publicKeyBytes - 32, encoded);
            int middleStart = publicKeyBytes - 32 + polyVecBytes;
            int digestStart = middleStart + 32;
            this.middle = Helpers.copyRange(middleStart, digestStart, encoded);
            int secondStart = middleStart + 64;
            this.digest = Helpers.copyRange(digestStart, secondStart, encoded);
            this.secondHalf = Helpers.copyRange(secondStart, middleStart + 96, encoded);
            this.joinedHalves = null;
        }
    }

    public final byte[] getEncoded() {
        return Helpers.concatAll(new byte[][]{this.seedA, this.head, this.middle, this.digest, this.secondHalf});
    }
}
