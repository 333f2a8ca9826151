package app.ui3;

import e0.y_2;

/**
 * Declares no members of its own, so all behaviour is inherited.
 */
public final class EmptyPlaceholder extends y_2 {
}
