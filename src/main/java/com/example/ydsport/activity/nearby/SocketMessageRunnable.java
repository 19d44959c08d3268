/*
 * Holds a message listener and its acknowledgement arguments; run only checks the argument count
 * and changes no state.
 */
package com.example.ydsport.activity.nearby;

class SocketMessageRunnable implements Runnable {
   final SocketMessageListener listener;
   final Object[] args;

   SocketMessageRunnable(SocketMessageListener listener, Object[] args) {
      this.listener = listener;
      this.args = args;
   }

   public void run() {
      if(this.args.length != 0) {
         ;
      }

   }
}
