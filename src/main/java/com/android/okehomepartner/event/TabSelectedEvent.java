/*
 * Holds a public int position given at construction, with no range check.
 */
package com.android.okehomepartner.event;

public class TabSelectedEvent {
	public int position;
	
	public TabSelectedEvent(int position) {
		this.position = position;
	}
}
