/*
 * Event holding a public, writable int type supplied at construction.
 */
package com.android.okehomepartner.event;

public class ConfirmEvent {
	public int type;
	
	public ConfirmEvent(int type) {
		this.type = type;
	}
}
