/*
 * Holds one static method whose body is empty, so calling it has no effect.
 */
package app.report;

public abstract class StubHelper {

    public static void doNothing() { }
}
