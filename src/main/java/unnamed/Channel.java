/*
 * Channel contract: report a state, dispose, and write to a port at a given cycle.
 */
package unnamed;

public interface Channel {
    int getState();

    void dispose();

    void write(int port, final long cycle);

}
