/*
 * Carries one public, writable String, set at construction without checks.
 */
package com.android.okehomepartner.event;

public class CaseEvevt {
    public String caseEvent;

    public CaseEvevt(String caseEvent) {
        this.caseEvent = caseEvent;
    }
}
