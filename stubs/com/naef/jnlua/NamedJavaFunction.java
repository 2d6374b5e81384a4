// Stand-in for JNLua's named Java function (Corona's Lua bridge, not served as a jar): a Java function that
// Lua calls by its name.
package com.naef.jnlua;

public interface NamedJavaFunction {
    /**
     * Runs with the call's arguments at stack indices 1..n; returns how many values it left on top.
     */
    int invoke(LuaState luaState);

    String getName();
}
