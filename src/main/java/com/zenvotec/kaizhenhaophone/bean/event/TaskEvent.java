package com.zenvotec.kaizhenhaophone.bean.event;

/** A task step was done. */
public class TaskEvent {
}
