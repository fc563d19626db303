/*
 * Stand-in for the old icepick library's Bundles (not served by any registry): it runs the
 * generated X$$Icicle class of the target to save and restore its fields.
 */
package com.github.frankiesardo.icepick.bundle;

import android.os.Bundle;

import java.lang.reflect.Method;

public final class Bundles {

	public static void saveInstanceState(Object target, Bundle state) {
		run("saveInstanceState", target, state);
	}

	public static void restoreInstanceState(Object target, Bundle state) {
		run("restoreInstanceState", target, state);
	}

	private static void run(String name, Object target, Bundle state) {
		try {
			Class<?> icicle = Class.forName(target.getClass().getName() + "$$Icicle");
			Method method = icicle.getMethod(name, target.getClass(), Bundle.class);
			method.setAccessible(true);
			method.invoke(null, target, state);
		} catch (ClassNotFoundException e) {
			// nothing to save
		} catch (Exception e) {
			throw new IllegalStateException("Unable to run " + name + " for " + target.getClass().getName(), e);
		}
	}
}
