/*
 * Carries one record made of six nested beans (project, group, node, grap, order, ht) plus plain
 * values: showType, flag, the foreman name and id, three contract strings and a contract detail
 * list. Each accessor reads or writes one field with no checks or copying, and toString builds a
 * text from part of that state.
 */
package com.android.okehomepartner.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape. Adding,
 * removing or retyping a field makes copies serialized earlier fail to load. Writing also fails
 * unless every non-null nested object is itself serializable.
 */
public class AsingleEntity implements Serializable {

    private ProjectBean project;
    private Group group;
    private NodeBean node;
    private GrapBean grap;
    private OrderBean order;
    private HeTongBean ht;
    /**
     * Primitive, so it reads 0 until set, and an unset value can't be told apart from an explicit
     * 0; flag likewise starts false.
     */
    private int showType;
    private boolean flag;
    private String foreman;//监理
    private String foremanId;


    /**
     * Returns the stored list itself, not a copy, so a caller that edits it changes this entity.
     */
    public List<ContractTotalDetailBean> getContractTotalDetail() {
        return contractTotalDetail;
    }

    public void setContractTotalDetail(List<ContractTotalDetailBean> contractTotalDetail) {
        this.contractTotalDetail = contractTotalDetail;
    }

    public String getContractTotal() {
        return contractTotal;
    }

    public void setContractTotal(String contractTotal) {
        this.contractTotal = contractTotal;
    }

    private String contractTotal;//工程总包

    private String contract1;//补充说明

    public String getContract1() {
        return contract1;
    }

    public void setContract1(String contract1) {
        this.contract1 = contract1;
    }

    public String getContract2() {
        return contract2;
    }

    public void setContract2(String contract2) {
        this.contract2 = contract2;
    }

    private String contract2;//施工说明

    private List<ContractTotalDetailBean> contractTotalDetail;

    public HeTongBean getHt() {
        return ht;
    }

    public void setHt(HeTongBean ht) {
        this.ht = ht;
    }

    @Override
    public String toString() {
        // Covers only the ten fields declared at the top of the class, so contractTotal,
        // contract1, contract2 and contractTotalDetail are left out. Nested beans print through
        // their own toString, and null ones print as null.
        return "AsingleEntity{" +
                "project=" + project +
                ", group=" + group +
                ", node=" + node +
                ", grap=" + grap +
                ", order=" + order +
                ", ht=" + ht +
                ", showType=" + showType +
                ", flag=" + flag +
                ", foreman='" + foreman + '\'' +
                ", foremanId='" + foremanId + '\'' +
                '}';
    }

    public String getForeman() {
        return foreman;
    }

    public void setForeman(String foreman) {
        this.foreman = foreman;
    }

    public String getForemanId() {
        return foremanId;
    }

    public void setForemanId(String foremanId) {
        this.foremanId = foremanId;
    }


    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public ProjectBean getProject() {
        return project;
    }

    public void setProject(ProjectBean project) {
        this.project = project;
    }

    public Group getGroup() {
        return group;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    public NodeBean getNode() {
        return node;
    }

    public void setNode(NodeBean node) {
        this.node = node;
    }

    public GrapBean getGrap() {
        return grap;
    }

    public void setGrap(GrapBean grap) {
        this.grap = grap;
    }

    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

}
