// Stand-in for Corona's launcher activity (Corona's Android host, not served as a jar): when it is created
// it loads the Lua runtime, that is it makes a Lua state and tells the runtime listeners, where Corona would
// then run the game's scripts.
package com.ansca.corona;

import android.app.Activity;
import android.os.Bundle;

import com.naef.jnlua.LuaState;

public class CoronaActivity extends Activity {
    private LuaState luaState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        luaState = new LuaState();
        CoronaEnvironment.loaded(this, new CoronaRuntime(luaState));
    }

    public LuaState getLuaState() {
        return luaState;
    }
}
