package com.zenvotec.kaizhenhaophone.bean;

import java.util.List;

/** Car brand of getAllCarType.do with its series. */
public class CarTypeBean {
    private String name;
    private String firstLetter;
    private List<CarTypeChild> childList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public List<CarTypeChild> getChildList() {
        return childList;
    }

    public void setChildList(List<CarTypeChild> childList) {
        this.childList = childList;
    }

    public static class CarTypeChild {
        private int id;
        private String name;
        private String firstLetter;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getFirstLetter() {
            return firstLetter;
        }

        public void setFirstLetter(String firstLetter) {
            this.firstLetter = firstLetter;
        }
    }
}
