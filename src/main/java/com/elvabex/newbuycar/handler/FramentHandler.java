/*
 * Routes handler messages to a BaseFrament the same way. It closes the progress dialog, shows
 * error text as a toast when arg2 is -1 (except "-303"), and otherwise calls MyCallBack with the
 * obj text and arg1.
 */
package com.elvabex.newbuycar.handler;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.elvabex.newbuycar.common.BaseFrament;

public class FramentHandler extends Handler {

    private BaseFrament bf = null;

    public FramentHandler() {
        super();
    }

    public FramentHandler(Looper L) {
        super(L);
    }

    /**
     * The Activity argument is not stored.
     */
    public FramentHandler(BaseFrament bf, Activity ac) {
        super();
        this.bf = bf;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        bf.MyViewHelper.dissmissProgressDialog();
        if (msg.arg2 == -1) {
            if (msg.obj != null && !msg.obj.toString().equals("-303")) {
                bf.MyViewHelper.showTosast(msg.obj.toString());
            }

        } else {
            // When arg2 is not -1, obj must be non-null because toString is called on it directly.
            bf.MyCallBack(msg.obj.toString(), msg.arg1);
        }
    }
}
