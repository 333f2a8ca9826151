/*
 * Enum with two constants, OnErrorDiscard and OnErrorRecover, in that order.
 */
package logging;

public enum ErrorPolicy
{
    OnErrorDiscard,
    OnErrorRecover
}
