// Stand-in for JNLua's Lua state (Corona's Lua bridge, not served as a jar): a small real Lua value stack
// (nil, numbers as doubles, strings, tables, Java functions) with globals. A call gives the Java function
// its own frame (arguments at 1..n), and a wrong argument type raises a Lua error, as JNLua does.
package com.naef.jnlua;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class LuaState {
    private static final Pattern NUMBER = Pattern.compile("[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?");

    private final List<Object> stack = new ArrayList<>();
    private final Map<String, Object> globals = new HashMap<>();
    /**
     * Stack slot of index 1 in the running function's frame.
     */
    private int base;

    public void pushInteger(int n) {
        stack.add((double) n);
    }

    public void pushNumber(double n) {
        stack.add(n);
    }

    public void pushString(String s) {
        stack.add(s);
    }

    public void newTable() {
        stack.add(new HashMap<Object, Object>());
    }

    public void pop(int n) {
        stack.subList(stack.size() - n, stack.size()).clear();
    }

    public int toInteger(int index) {
        Object value = value(index);
        return value instanceof Double ? ((Double) value).intValue() : 0;
    }

    public void getGlobal(String name) {
        stack.add(globals.get(name));
    }

    /**
     * Pushes table[key] of the table at index.
     */
    public void getField(int index, String key) {
        Object table = value(index);
        if (!(table instanceof Map)) {
            throw new LuaRuntimeException("attempt to index a " + typeName(table) + " value");
        }
        stack.add(((Map<?, ?>) table).get(key));
    }

    /**
     * Puts the functions in the global table moduleName under their names (making the table if needed)
     * and leaves that table on the stack.
     */
    @SuppressWarnings("unchecked")
    public void register(String moduleName, NamedJavaFunction[] namedJavaFunctions) {
        Object module = globals.get(moduleName);
        if (!(module instanceof Map)) {
            module = new HashMap<Object, Object>();
            globals.put(moduleName, module);
        }
        for (NamedJavaFunction function : namedJavaFunctions) {
            ((Map<Object, Object>) module).put(function.getName(), function);
        }
        stack.add(module);
    }

    /**
     * Calls the function below the argCount arguments on top; leaves returnCount results in their place.
     */
    public void call(int argCount, int returnCount) {
        int slot = stack.size() - argCount - 1;
        Object function = stack.get(slot);
        int callerBase = base;
        List<Object> results = new ArrayList<>();
        try {
            if (!(function instanceof NamedJavaFunction)) {
                throw new LuaRuntimeException("attempt to call a " + typeName(function) + " value");
            }
            base = slot + 1;
            int count = ((NamedJavaFunction) function).invoke(this);
            results.addAll(stack.subList(stack.size() - count, stack.size()));
        } finally {
            base = callerBase;
            stack.subList(slot, stack.size()).clear();
        }
        for (int i = 0; i < returnCount; i++) {
            stack.add(i < results.size() ? results.get(i) : null);
        }
    }

    /**
     * A string, or a number given as its text; anything else raises a Lua error.
     */
    public String checkString(int index) {
        Object value = value(index);
        if (value instanceof Double) {
            double d = (Double) value;
            return d == Math.rint(d) && Math.abs(d) < 1e15 ? String.valueOf((long) d) : String.valueOf(d);
        }
        if (value instanceof String) {
            return (String) value;
        }
        throw argumentError(index, "string", value);
    }

    /**
     * A number, or a string holding a decimal number; anything else raises a Lua error.
     */
    public double checkNumber(int index) {
        Object value = value(index);
        if (value instanceof Double) {
            return (Double) value;
        }
        if (value instanceof String && NUMBER.matcher(((String) value).trim()).matches()) {
            return Double.parseDouble(((String) value).trim());
        }
        throw argumentError(index, "number", value);
    }

    private Object value(int index) {
        int slot = index > 0 ? base + index - 1 : stack.size() + index;
        return slot >= base && slot < stack.size() ? stack.get(slot) : null;
    }

    private static LuaRuntimeException argumentError(int index, String expected, Object value) {
        return new LuaRuntimeException("bad argument #" + index + " (" + expected + " expected, got "
                + typeName(value) + ")");
    }

    private static String typeName(Object value) {
        return value == null ? "nil" : value instanceof Double ? "number" : value instanceof String ? "string"
                : value instanceof Map ? "table" : "function";
    }
}
