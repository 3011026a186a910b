/*
 * Plain holder for one message header: namespace, name, a numeric status with its status_text, and
 * the message and task ids. Its setter names keep the snake_case keys, so a mapper that matches by
 * property name can fill it. status stays 0 until it is set.
 */
package com.zenvotec.kaizhenhaophone.alibaba.bean;

public class Header {

    private String namespace;
    private String name;
    private long status;
    private String message_id;
    private String task_id;
    private String status_text;

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public String getNamespace() {
        return namespace;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setStatus(long status) {
        this.status = status;
    }

    public long getStatus() {
        return status;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public String getMessage_id() {
        return message_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getTask_id() {
        return task_id;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public String getStatus_text() {
        return status_text;
    }
}
