/*
 * Injects JSON into an object by calling a static inject(Finder, type, JSONObject) on the
 * generated builder class of the nearest class in its hierarchy that has one.
 */
package com.pelvofen.json;

import org.json.JSONObject;

import java.lang.reflect.Method;

/**
 * Fills an object from JSON through its generated X$$JsonBuilder, looked up along the class
 * hierarchy.
 */
public final class JsonInject {

	public interface Finder {
		Object find(JSONObject source, String key);
	}

	private static final Finder FINDER = new Finder() {
		@Override
		public Object find(JSONObject source, String key) {
			// Explicit JSON null and a missing key both come back as null.
			Object value = source.opt(key);
			return value == JSONObject.NULL ? null : value;
		}
	};

	public static void inject(Object target, JSONObject source) {
		for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
			Class<?> builder;
			try {
				builder = Class.forName(type.getName() + "$$JsonBuilder");
			} catch (ClassNotFoundException e) {
				continue;
			}
			try {
				Method inject = builder.getMethod("inject", Finder.class, type, JSONObject.class);
				inject.invoke(null, FINDER, target, source);
				// Only the most derived builder runs; builders of superclasses are not called.
				return;
			} catch (Exception e) {
				throw new IllegalStateException("Unable to inject " + type.getName(), e);
			}
		}
		throw new IllegalStateException("No JsonBuilder for " + target.getClass().getName());
	}
}
