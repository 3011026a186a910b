package com.zenvotec.kaizhenhaophone.bean;

import java.util.ArrayList;

/** One group of car-unit simulation contents (getCarSimulationListK.do). */
public class CarSimulation {
    private int type;
    private String typeName;
    private ArrayList<CarSimulationContent> contentlList;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public ArrayList<CarSimulationContent> getContentlList() {
        return contentlList;
    }

    public void setContentlList(ArrayList<CarSimulationContent> contentlList) {
        this.contentlList = contentlList;
    }

    public static class CarSimulationContent {
        private int contentId;
        private String content;
        private String buttonTitle;
        private boolean clieked; // set locally once the content was sent to the car unit

        public int getContentId() {
            return contentId;
        }

        public void setContentId(int contentId) {
            this.contentId = contentId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getButtonTitle() {
            return buttonTitle;
        }

        public void setButtonTitle(String buttonTitle) {
            this.buttonTitle = buttonTitle;
        }

        public boolean isClieked() {
            return clieked;
        }

        public void setClieked(boolean clieked) {
            this.clieked = clieked;
        }
    }
}
