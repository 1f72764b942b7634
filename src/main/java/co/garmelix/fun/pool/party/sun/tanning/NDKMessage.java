/*
 * Pairs a reflected Method with the JSONObject of arguments for it.
 */
package co.garmelix.fun.pool.party.sun.tanning;

import java.lang.reflect.Method;

import org.json.JSONObject;

public class NDKMessage {
    public Method methodToCall;
    public JSONObject methodParams;
}
