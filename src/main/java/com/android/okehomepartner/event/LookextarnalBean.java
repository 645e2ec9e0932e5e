/*
 * Holds the parsed external-briefing result as nested beans: a code and a DataBean that groups the
 * node record, a list of photo entries and one remark block. Nothing is checked or derived; each
 * accessor just reads or writes its field. So data and each of its three parts may be null and
 * must be checked before use.
 */
package com.android.okehomepartner.event;

import com.android.okehomepartner.entity.NodeBean;

import java.util.List;

/**
 * Whole answer of the external briefing call: the node with its dates, the briefing photos and the
 * steward's remark.
 */
public class LookextarnalBean {
    /**
     * Result code as text, not read by this class.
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
        private NodeBean bespokeNodeDTO;
        /**
         * Each entry wraps only one image path, so turning the entries into a list of paths takes
         * one getImgpath call per entry.
         */
        private List<NodePhotosDTOBean> nodePhotosDTO;
        private ProjectManageExteriorDTOBean projectManageExteriorDTO;

        public NodeBean getBespokeNodeDTO() {
            return bespokeNodeDTO;
        }

        public void setBespokeNodeDTO(NodeBean bespokeNodeDTO) {
            this.bespokeNodeDTO = bespokeNodeDTO;
        }

        public List<NodePhotosDTOBean> getNodePhotosDTO() {
            return nodePhotosDTO;
        }

        public void setNodePhotosDTO(List<NodePhotosDTOBean> nodePhotosDTO) {
            this.nodePhotosDTO = nodePhotosDTO;
        }

        public ProjectManageExteriorDTOBean getProjectManageExteriorDTO() {
            return projectManageExteriorDTO;
        }

        public void setProjectManageExteriorDTO(ProjectManageExteriorDTOBean projectManageExteriorDTO) {
            this.projectManageExteriorDTO = projectManageExteriorDTO;
        }

        public static class NodePhotosDTOBean {
            private String imgpath;

            public String getImgpath() {
                return imgpath;
            }

            public void setImgpath(String imgpath) {
                this.imgpath = imgpath;
            }
        }

        /**
         * Remark and its time, both as raw text; the time is not parsed here.
         */
        public static class ProjectManageExteriorDTOBean {
            private String remarks;
            private String createTime;

            public String getRemarks() {
                return remarks;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }
        }
    }
}
