/*
 * Delayed job posted by NearbyTalkReceiver that scrolls the chat list to its end by selecting
 * position getCount.
 */
package com.example.ydsport.activity.nearby;

class ScrollToBottomTask implements Runnable
{
    final NearbyTalkReceiver receiver;

    ScrollToBottomTask(NearbyTalkReceiver receiver)
    {
        this.receiver = receiver;
    }

    @Override
    public void run()
    {
        receiver.activity.listView.setSelection(receiver.activity.adapter.getCount());
    }
}
