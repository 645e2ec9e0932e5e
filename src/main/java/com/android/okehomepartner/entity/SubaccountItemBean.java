/*
 * Holds the parsed result of the sub-account list request as plain nested beans with no logic. The
 * top level carries a code and a DataBean, which splits into partnerNums (four role counters) and
 * partnerDTO (the rows). Each accessor only reads or writes its own field. Unset object fields
 * stay null and unset counters stay 0, so callers must null-check data and both of its parts
 * before reading them.
 */
package com.android.okehomepartner.entity;

import java.util.List;

/**
 * Whole answer of the sub-account list call: one page of partners and the partner counts by role.
 */
public class SubaccountItemBean {
    /**
     * Result code as text; this class does not interpret it.
     */
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Not derived from partnerDTO: nothing here counts the rows, so the four numbers and the
         * list size can differ, for example 3 rows next to counts summing to 12.
         */
        private PartnerNumsBean partnerNums;
        private List<PartnerDTOBean> partnerDTO;

        public PartnerNumsBean getPartnerNums() {
            return partnerNums;
        }

        public void setPartnerNums(PartnerNumsBean partnerNums) {
            this.partnerNums = partnerNums;
        }

        public List<PartnerDTOBean> getPartnerDTO() {
            return partnerDTO;
        }

        public void setPartnerDTO(List<PartnerDTOBean> partnerDTO) {
            this.partnerDTO = partnerDTO;
        }

        /**
         * Four independent int counters, one per role. As primitives they read 0 rather than null
         * when unset, so a 0 cannot tell an absent count from an empty role.
         */
        public static class PartnerNumsBean {
            private int businesspartnernum;
            private int designpartnernum;
            private int foremannum;
            private int housekeepernum;

            public int getBusinesspartnernum() {
                return businesspartnernum;
            }

            public void setBusinesspartnernum(int businesspartnernum) {
                this.businesspartnernum = businesspartnernum;
            }

            public int getDesignpartnernum() {
                return designpartnernum;
            }

            public void setDesignpartnernum(int designpartnernum) {
                this.designpartnernum = designpartnernum;
            }

            public int getForemannum() {
                return foremannum;
            }

            public void setForemannum(int foremannum) {
                this.foremannum = foremannum;
            }

            public int getHousekeepernum() {
                return housekeepernum;
            }

            public void setHousekeepernum(int housekeepernum) {
                this.housekeepernum = housekeepernum;
            }
        }

        /**
         * Every field of a row, including partnertype and audittime, is kept as the raw text it
         * was set with, so any type check or time parsing happens in the caller.
         */
        public static class PartnerDTOBean {
            private String name;
            private String login;
            private String partnertype;
            private String audittime;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getLogin() {
                return login;
            }

            public void setLogin(String login) {
                this.login = login;
            }

            public String getPartnertype() {
                return partnertype;
            }

            public void setPartnertype(String partnertype) {
                this.partnertype = partnertype;
            }

            public String getAudittime() {
                return audittime;
            }

            public void setAudittime(String audittime) {
                this.audittime = audittime;
            }
        }
    }
}
