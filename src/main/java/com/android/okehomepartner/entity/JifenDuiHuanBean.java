package com.android.okehomepartner.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A points refund record as a row under GroupQianbaoBean (item type 1). It is the record the refund
 * call answers, the same as OrderRefundBean.
 */
public class JifenDuiHuanBean extends OrderRefundBean implements MultiItemEntity {
    public static final int TYPE_RECORD = 1;

    @Override
    public int getItemType() {
        return TYPE_RECORD;
    }
}
