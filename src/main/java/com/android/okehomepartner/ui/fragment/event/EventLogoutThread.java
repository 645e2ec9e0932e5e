/*
 * Declares an empty class with no fields, constructors beyond the default, or methods.
 */
package com.android.okehomepartner.ui.fragment.event;

public class EventLogoutThread {
}
