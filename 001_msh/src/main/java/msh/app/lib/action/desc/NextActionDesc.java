package msh.app.lib.action.desc;

import java.io.Serializable;

/** Whether processing goes on after the rule or group that holds this, once it was met. */
public class NextActionDesc implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;
    private boolean stop;

    public boolean isStop() {
        return stop;
    }

    public void setStop(boolean stop) {
        this.stop = stop;
    }

    @Override
    public NextActionDesc clone() throws CloneNotSupportedException {
        return (NextActionDesc) super.clone();
    }
}
