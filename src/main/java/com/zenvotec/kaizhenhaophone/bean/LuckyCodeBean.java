package com.zenvotec.kaizhenhaophone.bean;

import java.util.List;

/** getLuckyCodeInfoK.do: three groups of lucky-number icons to choose from. */
public class LuckyCodeBean {
    private List<CodeItem> codeInfoList;

    public List<CodeItem> getCodeInfoList() {
        return codeInfoList;
    }

    public void setCodeInfoList(List<CodeItem> codeInfoList) {
        this.codeInfoList = codeInfoList;
    }

    public static class CodeItem {
        private List<Code> codeInfo;

        public List<Code> getCodeInfo() {
            return codeInfo;
        }

        public void setCodeInfo(List<Code> codeInfo) {
            this.codeInfo = codeInfo;
        }
    }

    public static class Code {
        private int iconId;
        private String iconUrl;

        public int getIconId() {
            return iconId;
        }

        public void setIconId(int iconId) {
            this.iconId = iconId;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }
    }
}
