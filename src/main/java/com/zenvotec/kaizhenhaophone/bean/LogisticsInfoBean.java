package com.zenvotec.kaizhenhaophone.bean;

import java.util.List;

/** Courier tracking reply of express.info.get; only the first entry of data is shown. */
public class LogisticsInfoBean {
    private List<LogisticsInfoItem> data;

    public List<LogisticsInfoItem> getData() {
        return data;
    }

    public void setData(List<LogisticsInfoItem> data) {
        this.data = data;
    }

    /** One waybill; data holds its steps, newest first. */
    public class LogisticsInfoItem {
        private List<LogisticsInfoItemDetail> data;

        public List<LogisticsInfoItemDetail> getData() {
            return data;
        }

        public void setData(List<LogisticsInfoItemDetail> data) {
            this.data = data;
        }
    }

    /** One tracking step. Callers also make these for the shop's own order states. */
    public class LogisticsInfoItemDetail {
        private String time; // "yyyy-MM-dd HH:mm:ss"
        private String context;
        private String status;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getContext() {
            return context;
        }

        public void setContext(String context) {
            this.context = context;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
