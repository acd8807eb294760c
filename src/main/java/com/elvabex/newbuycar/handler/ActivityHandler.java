/*
 * Runs background results on the handler's thread for one BaseActivity. Every message first closes
 * the progress dialog. An arg2 of -1 marks text to show as a toast. Any other arg2 passes the obj
 * text, arg1 and arg2 to MyCallBack.
 */
package com.elvabex.newbuycar.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.elvabex.newbuycar.common.BaseActivity;

public class ActivityHandler extends Handler {

    /**
     * Only the BaseActivity constructor sets this field, and handleMessage uses it unchecked.
     */
    BaseActivity ba = null;

    public ActivityHandler() {
        super();
    }

    public ActivityHandler(Looper L) {
        super(L);
    }

    public ActivityHandler(BaseActivity ba) {
        super();
        this.ba = ba;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        ba.MyViewHelper.dissmissProgressDialog();
        if (msg.arg2 == -1) {
            // A null obj, the text "290" and an empty string show no toast.
            if (msg.obj != null && !msg.obj.toString().equals("290")) {
                if (!msg.obj.toString().equals(""))
                    ba.MyViewHelper.showTosast(msg.obj.toString());
            }
        } else {
            // A null obj reaches the callback as "".
            ba.MyCallBack(msg.obj == null ? "" : msg.obj.toString(), msg.arg1, msg.arg2);
        }
    }
}
