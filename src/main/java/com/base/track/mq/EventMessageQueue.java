/*
 * Keeps a single shared FIFO deque of EventMessage objects between producer threads and the
 * EventMessageLooper thread. put appends an item and sends one notification, and the looper's take
 * removes the oldest item, so notifications and items stay paired.
 */
package com.base.track.mq;

import java.util.concurrent.LinkedBlockingDeque;

public class EventMessageQueue {

    private static EventMessageQueue mInstance;
    /*********
     * 阻塞队列，用来接收子线程中的EventMessage事件信息
     *********/
    private LinkedBlockingDeque<EventMessage> deque = new LinkedBlockingDeque();

    private EventMessageQueue() {
    }

    public static EventMessageQueue getInstance() {
        if (mInstance == null) {
            synchronized (EventMessageQueue.class) {
                if (mInstance == null) {
                    mInstance = new EventMessageQueue();
                }
            }
        }
        return mInstance;
    }

    /*********
     * 接收EventMessage事件并通知Looper接收
     *********/
    public void put(EventMessage message) {
        try {
            // The deque is created without a capacity, so put waits only at Integer.MAX_VALUE
            // items. If interrupted, the message is dropped and no notification is sent.
            deque.put(message);
            EventMessageLooper.getInstance().sendMessage();
        } catch (InterruptedException e) {

        }
    }

    /*********
     * 取出阻塞队列中的EventMessage对象
     *********/
    EventMessage take() {
        try {
            // Waits until an item is present; an interrupt returns null instead.
            return deque.take();
        } catch (InterruptedException e) {
            return null;
        }
    }

}
