package io.flutter.view;

/**
 * Stand-in for the Flutter engine's accessibility bridge (the engine is a host program and is not
 * rebuilt here): only its semantics actions, each with the bit the engine knows it by.
 */
public final class AccessibilityBridge {

    public enum Action {
        TAP(1),
        LONG_PRESS(2),
        SCROLL_LEFT(4),
        SCROLL_RIGHT(8),
        SCROLL_UP(16),
        SCROLL_DOWN(32),
        INCREASE(64),
        DECREASE(128);

        public final int value;

        Action(int value) {
            this.value = value;
        }
    }
}
