/*
 * Interface exposing one shared RideMapping constant, built with the argument 26.
 */
package unnamed;

public interface BufferPoolHolder
{
    public static final RideMapping TABLE = new RideMapping(26);
}
