package com.android.okehomepartner.base;

/**
 * Names of the partner roles by userPartner.partnership code.
 */
public class ElvdouUserPermission {
    private static final String[] IDENTITIES = {"事业", "设计师", "家装管家", "工长", "专业工匠",
            "城市运营商", "材料供应商", "家居供应商"};

    private ElvdouUserPermission() {
    }

    /**
     * The role name for code 0-7, e.g. "设计师" for 1; "" for any other code.
     */
    public static String curIdentity(int partnership) {
        return partnership >= 0 && partnership < IDENTITIES.length ? IDENTITIES[partnership] : "";
    }

    /**
     * The title suffix for code 0-7: "事业合伙人", "设计师合伙人" ... for the partner roles and the
     * bare name for the two suppliers (6, 7); "" for any other code.
     */
    public static String splitTitle(int partnership) {
        String identity = curIdentity(partnership);
        if (identity.length() == 0 || partnership >= 6) {
            return identity;
        }
        return identity + "合伙人";
    }
}
