package com.zenvotec.kaizhenhaophone.bean;

import java.util.List;

/** getCommonQuestion.do: the common questions and the question types of the service centre. */
public class CommonQuestionBean {
    private List<QuestionBean> questions;
    private List<QuestionTypeBean> types;

    public List<QuestionBean> getQuestions() {
        return questions;
    }

    public void setQuestions(List<QuestionBean> questions) {
        this.questions = questions;
    }

    public List<QuestionTypeBean> getTypes() {
        return types;
    }

    public void setTypes(List<QuestionTypeBean> types) {
        this.types = types;
    }
}
