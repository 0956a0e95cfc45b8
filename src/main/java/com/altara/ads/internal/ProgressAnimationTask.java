/*
 * Runs off the UI thread. Each round it sleeps delay milliseconds and posts a ProgressFrameTask to
 * the view's handler, stopping once that task has advanced progress to 9.
 */
package com.altara.ads.internal;

final class ProgressAnimationTask implements Runnable {
   ProgressAnimationTask(MyProgressBarView view, int delay) {
     this.view = view;
     this.delay = delay;
   }

   @Override
   public final void run() {
     try {
       // display all the dots
       while (view.progress < 9) {
         try {
           Thread.sleep(delay);
         } catch (InterruptedException e) {
           e.printStackTrace();
         }
         view.getHandler().post(new ProgressFrameTask(this));
       }
     } catch (Exception e) {
     }
   }

   final MyProgressBarView view;

   private final int delay;
}
