package com.zenvotec.kaizhenhaophone.bean.event;

import com.zenvotec.kaizhenhaophone.bean.QuestionDetailBean;

/** Counters of a question changed on its detail screen. */
public class OperaQuestionEvent {
    private QuestionDetailBean bean;

    public OperaQuestionEvent(QuestionDetailBean bean) {
        this.bean = bean;
    }

    public QuestionDetailBean getBean() {
        return bean;
    }
}
