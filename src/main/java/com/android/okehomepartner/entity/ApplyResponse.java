package com.android.okehomepartner.entity;

/**
 * "data" of the partner registration answer (register2). The apply screens only need to know that
 * the call succeeded, so no field of it is read; the type stands for the answer in the services.
 */
public class ApplyResponse {
}
