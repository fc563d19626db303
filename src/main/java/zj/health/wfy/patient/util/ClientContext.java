/*
 * Lazily creates and returns one shared instance; the synchronized getter stops two concurrent
 * first calls from each creating one.
 */
package zj.health.wfy.patient.util;

import java.util.HashMap;
import java.util.Map;

public class ClientContext {
	private Map cache = new HashMap();
	private static ClientContext instance;
	
	public static synchronized ClientContext getInstance() {
		if(instance == null)
			instance = new ClientContext();
		return instance;
	}
}
