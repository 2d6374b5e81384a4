// Stand-in for Corona's runtime listener (Corona's Android host, not served as a jar): told when the Lua
// runtime has loaded, before any script runs.
package com.ansca.corona;

public interface CoronaRuntimeListener {
    void onLoaded(CoronaRuntime runtime);
}
