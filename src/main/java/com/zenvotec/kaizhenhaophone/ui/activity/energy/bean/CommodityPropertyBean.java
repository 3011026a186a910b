package com.zenvotec.kaizhenhaophone.ui.activity.energy.bean;

import java.util.List;

/** A property group of a commodity (e.g. a price range) with its choices. */
public class CommodityPropertyBean {
    private String firstName;
    private boolean select;
    private List<ChildPropertyBean> childPropertyBeans;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public List<ChildPropertyBean> getChildPropertyBeans() {
        return childPropertyBeans;
    }

    public void setChildPropertyBeans(List<ChildPropertyBean> childPropertyBeans) {
        this.childPropertyBeans = childPropertyBeans;
    }

    /** A choice within the group; callers make them with propertyBean.new ChildPropertyBean(). */
    public class ChildPropertyBean {
        private int secondId;
        private String secondName;
        private boolean select;

        public int getSecondId() {
            return secondId;
        }

        public void setSecondId(int secondId) {
            this.secondId = secondId;
        }

        public String getSecondName() {
            return secondName;
        }

        public void setSecondName(String secondName) {
            this.secondName = secondName;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
