/*
 * Five logging levels, declared in order from LevelDebug up to LevelNone.
 */
package logging;

public enum LogLevel
{
    LevelDebug,
    LevelInfo,
    LevelWarning,
    LevelError,
    LevelNone
}
