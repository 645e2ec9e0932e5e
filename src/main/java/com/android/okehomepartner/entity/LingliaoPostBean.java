/*
 * Serializable holder for an arrival time, time id, version and Material list, without
 * LingliaoBean's selection fields.
 */
package com.android.okehomepartner.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 领料内核
 *
 */

public class LingliaoPostBean implements Serializable{

    private String arrivalTime;
    private int timeId;
    private int version;

    private List<Material> materialArray;


}
