/*
 * Forwards each flag change from the toggle view to NearbyMainActivity.updateFlag and keeps no
 * state of its own.
 */
package com.example.ydsport.activity.nearby;

import com.example.ydsport.view.ToggleListener;

class NearbyMainListener implements ToggleListener {
   final NearbyMainActivity mainActivity;

   NearbyMainListener(NearbyMainActivity mainActivity) {
      this.mainActivity = mainActivity;
   }

   public void onFlagChanged(boolean flag) {
      this.mainActivity.updateFlag(flag);
   }
}
