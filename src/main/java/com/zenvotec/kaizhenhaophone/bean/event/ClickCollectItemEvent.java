package com.zenvotec.kaizhenhaophone.bean.event;

import com.zenvotec.kaizhenhaophone.bean.PosBean;

/** A collected location was picked; finish closes the search screen as well. */
public class ClickCollectItemEvent {
    private boolean finish;
    private PosBean posBean;

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    public PosBean getPosBean() {
        return posBean;
    }

    public void setPosBean(PosBean posBean) {
        this.posBean = posBean;
    }
}
