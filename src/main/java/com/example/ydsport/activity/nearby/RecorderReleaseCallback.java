/*
 * Recorder callback that releases the application-wide recorder from Application_ttd on both
 * finish and cancel; the activity's own recorder field is left as it is.
 */
package com.example.ydsport.activity.nearby;

import com.example.ydsport.utils.Application_ttd;

class RecorderReleaseCallback implements RecorderCallback {
   final NearbyTalk talkActivity;

   RecorderReleaseCallback(NearbyTalk talkActivity) {
      this.talkActivity = talkActivity;
   }

   public void onFinish() {
      Application_ttd.getInstance().getRecorder().release();
   }

   public void onCancel() {
      Application_ttd.getInstance().getRecorder().release();
   }
}
