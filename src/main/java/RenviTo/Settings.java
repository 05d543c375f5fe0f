/*
 * Holds a compile-time debug switch, fixed at false.
 */
package RenviTo;

public final class Settings {
    public static final boolean IsDebug = false;
}
