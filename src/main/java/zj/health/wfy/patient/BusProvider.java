/*
 * Holds one Otto Bus instance that every caller of getBus shares.
 */
package zj.health.wfy.patient;

import com.squareup.otto.Bus;

/**
 * 消息传值
 */
public class BusProvider {

	private static final Bus bus = new Bus();

	public static Bus getBus() {
		return bus;
	}

}
