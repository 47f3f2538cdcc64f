/*
 * Five tab lists share one entry type, MytecherBean. Four are mapped from the reply, while xiaozu
 * is assigned afterwards, so xiaozu stays null until setXiaozu runs.
 */
package com.telletia.adviser.iadviser.bean;

import java.util.List;

/** Reply of customer/queryMyStu: the customer tabs; xiaozu (groups) is filled from NIM teams. */
public class GuWenBean {

    private List<MytecherBean> mytecher;
    private List<MytecherBean> myappoint;
    private List<MytecherBean> myfollow;
    private List<MytecherBean> myorder;
    /**
     * Read this only after setXiaozu has been called; before that it holds whatever the mapping
     * left, normally null.
     */
    private List<MytecherBean> xiaozu;

    public List<MytecherBean> getMytecher() {
        return mytecher;
    }

    public List<MytecherBean> getMyappoint() {
        return myappoint;
    }

    public List<MytecherBean> getMyfollow() {
        return myfollow;
    }

    public List<MytecherBean> getMyorder() {
        return myorder;
    }

    public List<MytecherBean> getXiaozu() {
        return xiaozu;
    }

    /**
     * Replaces the list reference outright; entries are not copied or merged.
     */
    public void setXiaozu(List<MytecherBean> xiaozu) {
        this.xiaozu = xiaozu;
    }

    /**
     * Entry shared by all five tabs. Setters exist for id, username, usign and headimg so an entry
     * can be built by hand, but number has none and stays null on entries built that way.
     */
    public static class MytecherBean {
        private String id;
        private String number;
        private String username;
        private String usign;
        private String headimg;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Only the reply can supply number; no code here sets it.
         */
        public String getNumber() {
            return number;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUsign() {
            return usign;
        }

        public void setUsign(String usign) {
            this.usign = usign;
        }

        public String getHeadimg() {
            return headimg;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }
    }
}
