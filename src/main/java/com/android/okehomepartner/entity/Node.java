/*
 * Serializable wrapper that pairs a NodeBean with two strings, orderFunds and nodeEvaluate, each
 * behind a plain getter and setter. Its toString quotes the two strings and uses NodeBean's own
 * string form for node.
 */
package com.android.okehomepartner.entity;

import java.io.Serializable;

/*
节点
 */

public class Node implements Serializable{
    /**
     * orderFunds is kept as a string, so callers must parse it before any arithmetic.
     */
    private String orderFunds;
    private String nodeEvaluate;
    private NodeBean node;

    @Override
    public String toString() {
        return "Node{" +
                "orderFunds='" + orderFunds + '\'' +
                ", nodeEvaluate='" + nodeEvaluate + '\'' +
                ", node=" + node +
                '}';
    }

    public String getOrderFunds() {
        return orderFunds;
    }

    public void setOrderFunds(String orderFunds) {
        this.orderFunds = orderFunds;
    }

    public String getNodeEvaluate() {
        return nodeEvaluate;
    }

    public void setNodeEvaluate(String nodeEvaluate) {
        this.nodeEvaluate = nodeEvaluate;
    }

    public NodeBean getNode() {
        return node;
    }

    public void setNode(NodeBean node) {
        this.node = node;
    }
}
