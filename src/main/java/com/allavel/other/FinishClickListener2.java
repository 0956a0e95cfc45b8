/*
 * Closes the prepaid activity when the attached view is clicked, by calling finish on it.
 */
package com.allavel.other;

import android.view.View;

final class FinishClickListener2
   implements android.view.View.OnClickListener {
   final PrepaidActivity activity;

   FinishClickListener2(PrepaidActivity prepaidactivity) {
      super();
      activity = prepaidactivity;
   }

   public final void onClick(View view) {
      activity.finish();
   }


}
