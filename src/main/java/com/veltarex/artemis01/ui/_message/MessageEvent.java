/*
 * Carries an int code, what, and two untyped arguments in final fields set by the constructor.
 */
package com.veltarex.artemis01.ui._message;

public class MessageEvent {
    public final int what;
    public final Object arg1;
    public final Object arg2;

    public MessageEvent(int what, Object arg1, Object arg2) {
        this.what = what;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }
}
