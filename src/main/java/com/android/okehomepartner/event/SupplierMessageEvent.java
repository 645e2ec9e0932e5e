/*
 * Wraps one SupplierMessage, set in the constructor and replaceable through the setter. The
 * reference is stored as given, so the event and its sender share the same object.
 */
package com.android.okehomepartner.event;

import com.android.okehomepartner.entity.SupplierMessage;

public class SupplierMessageEvent {

    private SupplierMessage supplierMessage;

    public SupplierMessageEvent(SupplierMessage supplierMessage) {
        this.supplierMessage = supplierMessage;
    }

    public SupplierMessage getSupplierMessage() {
        return supplierMessage;
    }

    public void setSupplierMessage(SupplierMessage supplierMessage) {
        this.supplierMessage = supplierMessage;
    }
}
