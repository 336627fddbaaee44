/*
 * Holds one static method that takes nothing and does nothing.
 */
package app.report;

public abstract class NoOpHelper {

    public static void doNothing() { }
}
