/*
 * Reaches NearbyTalk's list and adapter through the touch listener's talkActivity field and
 * selects position count, one past the last row, which moves the list to its end.
 */
package com.example.ydsport.activity.nearby;

/**
 * Delayed scroll to the last row after a voice message is saved.
 */
class VoiceScrollRunnable implements Runnable {
    final VoiceRecordTouchListener listener;

    VoiceScrollRunnable(VoiceRecordTouchListener voiceRecordTouchListener) {
        listener = voiceRecordTouchListener;
    }

    public void run() {
        listener.talkActivity.listView.setSelection(listener.talkActivity.adapter.getCount());
    }
}
