/*
 * Runs one background thread with its own Looper that drains EventMessageQueue. Each sendMessage
 * notification makes the handler take one EventMessage and pass it to EventMessageHandler.
 * startLooper must run before any sendMessage, because mHandler stays null until then.
 */
package com.base.track.mq;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

public class EventMessageLooper extends HandlerThread {
    private final static String NAME = "EventMessageLooper";
    private final static int WHAT = 2;
    private static EventMessageLooper mInstance;
    private Handler mHandler;

    private EventMessageLooper() {
        super(NAME);
    }

    public static EventMessageLooper getInstance() {
        if (mInstance == null) {
            synchronized (EventMessageLooper.class) {
                if (mInstance == null) {
                    mInstance = new EventMessageLooper();
                }
            }
        }
        return mInstance;
    }

    /**
     * 开启循环handler
     */
    public void startLooper() {
        try {
            mInstance.start();
            // getLooper() blocks until the started thread has prepared its Looper. A second
            // startLooper call fails at start(); the exception is swallowed and the first handler
            // is kept.
            mHandler = new Handler(mInstance.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == WHAT) {
                        // take() blocks this thread while the deque is empty, and returns null if
                        // interrupted. That null is passed on unchanged.
                        EventMessageHandler.getInstance().handleMessage(EventMessageQueue.getInstance().take());
                    }
                }
            };
        } catch (Exception e) {

        }
    }

    /*********
     * 发送EventMessage事件消息
     *********/
    void sendMessage() {
        mHandler.sendEmptyMessage(WHAT);
    }
}
