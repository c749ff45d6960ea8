/*
 * Interface extending o92 without declaring any members of its own.
 */
package unnamed;

public interface ResultSource extends o92 {
}
