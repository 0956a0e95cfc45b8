/*
 * Screen for filling in a profile after third-party authorization. It reads the token data and
 * share type from the intent, then takes gender, nickname and birthday from the intent extras or,
 * for share type 2, from the QQWeiboService client. The birthday field opens a date picker and the
 * save button is wired to SaveProfileClickListener. The shared calendar is both the picker's
 * starting date and the value the two birthday text methods format.
 */
package com.allavel.user;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.allavel.LayoutIds;
import com.allavel.ResourceIds;
import com.allavel.user.oauth.QQWeiboService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class UserInfoSupActivity extends Activity {
    
	Activity selfActivity;
	/**
	 * Chooses where the profile defaults come from: 1 uses the intent's gender and nickname, 2 the
	 * QQ Weibo client, 3 and 4 the intent's birth, gender and nickname. It is 0 when the extra is
	 * absent, which leaves all three null.
	 */
	int shareType = 0;
	TextView birthdayView;
	String shareName,accessToken,accessTokenSecret,sinaExpireIn;
	Context context;
	SimpleDateFormat dateFormat;
	/**
	 * Default sex label; onCreate overwrites it from the radio buttons once the layout is found.
	 */
	String sexText="女";
	/**
	 * Shared by showDatePicker and the birthday text methods, so all of them work on the same
	 * date.
	 */
	final Calendar calendar = Calendar.getInstance(Locale.SIMPLIFIED_CHINESE);  
	private String birth,gender,nickname;
	DatePickerDialog.OnDateSetListener dateSetListener = new BirthdayDateSetListener(this);
	TimePickerDialog.OnTimeSetListener timeSetListener = new TimeSetListener(this);
	
	// Opens a date picker preset to the calendar's current date.
	void showDatePicker(Context pickerContext) {
		dateFormat = new SimpleDateFormat("HH:mm:SS");
		// Calendar.MONTH is zero-based, the same as DatePickerDialog's month argument, so the
		// value is passed without adjustment.
		new DatePickerDialog(pickerContext, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
	}
	
	// Shows the calendar's date as yyyy-MM-dd in the birthday view.
	void updateBirthdayText() {
		Date time = calendar.getTime();
		String text = new SimpleDateFormat("yyyy-MM-dd").format(time);
		birthdayView.setText(text);
	}
	
	// Shows the calendar's date as yyyy-MM-dd in the birthday view.
	void refreshBirthdayText() {
		Date time = calendar.getTime();
		String text = new SimpleDateFormat("yyyy-MM-dd").format(time);
		birthdayView.setText(text);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
      
        setContentView(LayoutIds.user_info_sup);

        selfActivity = this;
        context = this;
        
        ViewUtil.initView(ResourceIds.info_sup_view, selfActivity);
        
		shareType = getIntent().getIntExtra("sharetype", 0);
		shareName=getIntent().getStringExtra("sharename");
		accessTokenSecret=getIntent().getStringExtra("access_token_secret");
		accessToken=getIntent().getStringExtra("access_token");
		sinaExpireIn=getIntent().getStringExtra("sina_access_expireIn");
		if(shareType == 1){
			gender=getIntent().getStringExtra("sharegender");
			nickname=getIntent().getStringExtra("sharenickname");
		}else if(shareType == 2){
			QQWeiboService qqws = (QQWeiboService)QQWeiboService.getInstance();
			if(qqws != null){
				weibo.user.WeiboUser client = qqws.getClient();
				if(client != null){
					birth = client.getBirth();
					nickname=client.getNickname();
					String genderStr=client.getGender();
					if(genderStr != null && genderStr.trim().length() > 0){
						// The client reports gender as a code: "1" maps to "女" and any other
						// non-blank value maps to "男".
						gender = genderStr.equals("1") ? "女" : "男";
					}
				}
			}
		}else if(shareType == 3){
			birth=getIntent().getStringExtra("sharebirth");
			gender=getIntent().getStringExtra("sharegender");
			nickname=getIntent().getStringExtra("sharenickname");
		}else if(shareType == 4){
			birth=getIntent().getStringExtra("sharebirth");
			gender=getIntent().getStringExtra("sharegender");
			nickname=getIntent().getStringExtra("sharenickname");
		}

        RadioButton buttonMale = (RadioButton)findViewById(ResourceIds.radio_male);
        RadioButton buttonFeMale = (RadioButton)findViewById(ResourceIds.radio_female);
        Button saveButton = (Button)findViewById(ResourceIds.btn_save);
        birthdayView = (TextView)findViewById(ResourceIds.tv_birthday);
        EditText nicknameEditText = (EditText)findViewById(ResourceIds.et_nickname);
        
        // The form is set up only when the layout has all four of these views.
        if(buttonMale != null && buttonFeMale != null && saveButton != null && birthdayView != null){
        	if(gender != null && gender.trim().length() > 0){
        		if(gender.equals("男")){
        			buttonMale.setChecked(true);
        		}else if(gender.equals("女")){
        			buttonFeMale.setChecked(true);
        		}
        	}
        	// When gender matches neither label, no button is set here, so sexText becomes "女"
        	// unless the layout already checks the male button.
        	sexText = buttonMale.isChecked() ? "男" : "女";
        	
        	nicknameEditText.setText(nickname);
        	
        	// A missing or blank birthday becomes today's date in yyyy-MM-dd form, so the birthday
        	// view is never left empty.
        	if(birth == null || birth.trim().length() == 0){
        	   birth = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        	}
        	birthdayView.setText(birth);
        	
        	birthdayView.setOnClickListener(new ShowPickerClickListener(this));

        	saveButton.setOnClickListener(new SaveProfileClickListener(this, nicknameEditText));
        }
        
        // The close button is wired even when the form views are missing.
        Button closeButton = (Button)findViewById(ResourceIds.btn_close);
        if(closeButton != null){
    		closeButton.setOnClickListener(new CloseClickListener(this));
        }
	}
}
