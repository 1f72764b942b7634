// Stand-in for the game's C++ half: a Robolectric shadow of AndroidNDKHelper's native method that
// keeps and prints each JSON message the game would get.
package co.garmelix.fun.pool.party.sun.tanning;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AndroidNDKHelper.class)
public class ShadowAndroidNDKHelper {
	public static final List<String> received = new ArrayList<String>();

	@Implementation
	protected static void CPPNativeCallHandler(String json) {
		received.add(json);
		System.out.println("C++ got: " + json);
	}
}
