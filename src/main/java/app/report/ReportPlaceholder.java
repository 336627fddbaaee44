/*
 * Declares an abstract class with no members, so it carries no behaviour.
 */
package app.report;

public abstract class ReportPlaceholder {
}
