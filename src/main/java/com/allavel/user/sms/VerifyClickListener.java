/*
 * Checks the code typed on the captcha-entry screen and starts verification only when it is
 * exactly six digits; anything else shows a short toast.
 */
package com.allavel.user.sms;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.allavel.ResourceIds;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class VerifyClickListener implements View.OnClickListener{
	final BindSmsEnterCaptcha captcha;

	VerifyClickListener(BindSmsEnterCaptcha captcha) {
		this.captcha = captcha;
	}
	
	@Override
	public void onClick(View v) {
		String captchaText = ((EditText)captcha.findViewById(ResourceIds.captchaInput))
			.getText().toString();
                    
        // Anchored at both ends, so 123456 passes while 12345, 1234567 and 12a456 are rejected.
        Pattern pattern = Pattern.compile("^\\d{6}$");
        Matcher matcher = pattern.matcher(captchaText);
        if(matcher.find()) {
        	captcha.verifyCaptcha(captcha.phone, captchaText);
        }
        else {
        	Toast.makeText(captcha, "\u8bf7\u8f93\u5165\u6b63\u786e\u9a8c\u8bc1\u7801", Toast.LENGTH_SHORT).show();
        }
	}

}
