/*
 * Severities for Log, which tags and colours each one; DEBUG messages are dropped.
 */
package RenviTo.data;

public enum LogLevel {
    WARNING,
    INFO,
    ERROR,
    SUCCESS,
    DEBUG,
}
