/*
 * Holds an event listener and its acknowledgement arguments; run only checks the argument count
 * and changes no state.
 */
package com.example.ydsport.activity.nearby;

class SocketEventRunnable implements Runnable {
   final SocketEventListener listener;
   final Object[] args;

   SocketEventRunnable(SocketEventListener listener, Object[] args) {
      this.listener = listener;
      this.args = args;
   }

   public void run() {
      if(this.args.length != 0) {
         ;
      }

   }
}
