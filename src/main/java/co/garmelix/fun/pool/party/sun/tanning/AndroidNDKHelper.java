package co.garmelix.fun.pool.party.sun.tanning;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSON bridge to the game's C++. C++ calls RecieveCppMessage with one JSON text naming a public
 * method of the registered receiver and its params; Java answers through SendMessageWithParameters.
 */
public class AndroidNDKHelper {
	private static final String METHOD_NAME = "calling_method_name";
	private static final String METHOD_PARAMS = "calling_method_params";
	/**
	 * Stays null until SetNDKReciever runs. A message that arrives before then fails at
	 * receiver.getClass(), is printed by the catch below, and is dropped.
	 */
	private static Object callHandler = null;

	/**
	 * Provided by the game's native library.
	 */
	private static native void CPPNativeCallHandler(String json);

	public static void SetNDKReciever(Object receiver) {
		callHandler = receiver;
	}

	public static void SendMessageWithParameters(String methodToCall, JSONObject paramList) {
		JSONObject message = new JSONObject();
		try {
			message.put(METHOD_NAME, methodToCall);
			message.put(METHOD_PARAMS, paramList);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		CPPNativeCallHandler(message.toString());
	}

	/**
	 * Called by C++ from its own thread. The method runs on the main thread, since the receiver's
	 * methods touch views.
	 */
	public static void RecieveCppMessage(String json) {
		// Read once into a local, so the posted call uses the receiver that was set when the
		// message came in, even if SetNDKReciever changes it before the call runs.
		final Object receiver = callHandler;
		final NDKMessage message = new NDKMessage();
		try {
			JSONObject call = new JSONObject(json);
			// getMethod finds only public methods that take exactly one JSONObject. An unknown
			// name throws here, so nothing is posted and C++ gets no reply.
			message.methodToCall = receiver.getClass().getMethod(call.getString(METHOD_NAME), JSONObject.class);
			// optJSONObject gives null when params are missing or are not an object, and the
			// method is then called with null.
			message.methodParams = call.optJSONObject(METHOD_PARAMS);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					// Errors thrown by the method are printed and not rethrown, so one failing
					// call does not stop the main thread.
					message.methodToCall.invoke(receiver, message.methodParams);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
