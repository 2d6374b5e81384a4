/*
 * Class with a single shared instance and a private constructor.
 */
package com.dc.angry.base.arch;

public final class AngryVoid {
    public static final AngryVoid instance = new AngryVoid();

    private AngryVoid() {
    }
}
