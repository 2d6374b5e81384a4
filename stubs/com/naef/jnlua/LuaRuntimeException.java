// Stand-in for JNLua's Lua runtime error: what a Lua error raised in a call becomes on the Java side.
package com.naef.jnlua;

public class LuaRuntimeException extends RuntimeException {
    public LuaRuntimeException(String message) {
        super(message);
    }
}
