/*
 * An empty package-private class with only a no-argument constructor.
 */
package com.evbetor.dotdot;

class UnusedPlaceholder {
    UnusedPlaceholder() {
    }
}
