/*
 * Opens an email chooser from a #-separated string whose last two parts are the subject and body
 * and whose earlier parts are recipients.
 */
package com.solretix.android.banner.ads;

import android.content.Context;
import android.content.Intent;

final class EmailSender {
  public static void send(final Context context, final String emailData) {
    try {
      final Intent emailIntent = new Intent(Intent.ACTION_SEND);
      final String[] parts = emailData.split("#");
      String recipients = "";
      // Recipients are joined in reverse order with a trailing comma into a single array entry, so
      // p#q#Sub#Body gives q,p, with subject Sub and body Body. With fewer than three parts, the
      // chooser opens an empty draft.
      if(parts.length > 2) {
        for(int i = parts.length - 3; i >= 0; --i) {
          recipients = recipients + parts[i] + ",";
        }
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{recipients});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, parts[parts.length - 2]);
        emailIntent.putExtra(Intent.EXTRA_TEXT, parts[parts.length - 1]);
      }
      emailIntent.setType("message/rfc822");

      context.startActivity(Intent.createChooser(emailIntent, "选择一个Email客户端"));
    } catch(final Exception e) {
      e.printStackTrace();
    }
  }
}
