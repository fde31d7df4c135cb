/*
 * Holds one debug-tool row: its display name, a type code compared with DebugToolItemType
 * constants, and a debug flag for the host switch.
 */
package com.melvodex.app.debugable.entity;

/**
 * A switch of the debug tool list.
 */
public class DebugToolItem {

	private String name;

	private int type;

	/**
	 * Starts false; only setDebug changes it.
	 */
	private boolean debug;

	public DebugToolItem(String name, int type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	public boolean isDebug() {
		return debug;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}
}
