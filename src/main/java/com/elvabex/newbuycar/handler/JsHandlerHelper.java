/*
 * Reads the function name stored under "From" and the obj payload from each message, in the layout
 * JsHelper.SendHandler builds, and passes both to the activity's JsCallBack.
 */
package com.elvabex.newbuycar.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.elvabex.newbuycar.common.BaseActivity;

public class JsHandlerHelper extends Handler {

    public BaseActivity ba = null;

    public JsHandlerHelper(BaseActivity ba) {
        super();
        this.ba = ba;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle data = msg.getData();
        ba.JsCallBack(data.getString("From"), msg.obj);
    }
}
