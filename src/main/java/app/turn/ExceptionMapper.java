/*
 * Maps an exception to the integer error code reported for it.
 */
package app.turn;

public interface ExceptionMapper {

    public int errorCode(Exception cause);
}
