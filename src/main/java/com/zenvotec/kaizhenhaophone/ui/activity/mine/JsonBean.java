package com.zenvotec.kaizhenhaophone.ui.activity.mine;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;

/** A province of the picker data (assets data.json) with its cities and areas; value is the code. */
public class JsonBean implements IPickerViewData {
    private String name;
    private String value;
    private ArrayList<CityBean> children;

    @Override
    public String getPickerViewText() {
        return name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public ArrayList<CityBean> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<CityBean> children) {
        this.children = children;
    }

    public static class CityBean implements IPickerViewData {
        private String name;
        private String value;
        private ArrayList<AreaBean> children;

            @Override
            public String getPickerViewText() {
                return name;
            }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public ArrayList<AreaBean> getChildren() {
            return children;
        }

        public void setChildren(ArrayList<AreaBean> children) {
            this.children = children;
        }
    }

    public static class AreaBean implements IPickerViewData {
        private String name;
        private String value;

            @Override
            public String getPickerViewText() {
                return name;
            }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
