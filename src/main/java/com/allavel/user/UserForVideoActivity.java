package com.allavel.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.allavel.LayoutIds;
import com.allavel.ResourceIds;
import com.allavel.StringIds;
import com.allavel.common.async.AsyncTaskRunner;

/**
 * The account screen of the video apps: Sina and Tencent Weibo binding and follow, friends,
 * messages and logout.
 */
public class UserForVideoActivity extends Activity {
	static String TAG = "UserForVideoActivity";

	Activity activity;

	/** Unbinds the bound site shareType, then relabels its bind and register buttons. */
	static void startShareBinding(UserForVideoActivity activity, int shareType, int loginButtonId, int registerButtonId) {
		AsyncTaskRunner runner = new AsyncTaskRunner(activity.activity);
		runner.setMessage("取消绑定中,请稍等...");
		runner.setTask(new ShareUnbindTask(activity, shareType));
		runner.setOnResultListener(new UnbindResultCallback(activity, shareType, loginButtonId, registerButtonId));
		runner.setOnErrorListener(new UnbindErrorCallback(activity));
		runner.execute();
	}

	private void labelShare(int shareType, int bindButtonId, int registerButtonId) {
		String name = AccountManager2.getShareName(shareType);
		boolean bound = AccountManager2.hasShareBinding(shareType, this);
		((Button) findViewById(bindButtonId)).setText(bound ? "取消绑定" + name : "我要绑定" + name);
		((Button) findViewById(registerButtonId)).setText("注册" + name + "用户");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.user_for_video);
		activity = this;
		((TextView) findViewById(ResourceIds.userNameText)).setText(AccountManager2.getInstance().getUsername());
		labelShare(1, ResourceIds.sinaBindButton, ResourceIds.sinaRegisterButton);
		labelShare(2, ResourceIds.webShareBindButton, ResourceIds.webShareRegisterButton);
		findViewById(ResourceIds.sinaBindButton).setOnClickListener(new BindWeiboClickListener(this));
		findViewById(ResourceIds.sinaRegisterButton).setOnClickListener(new SinaRegClickListener(this));
		findViewById(ResourceIds.webShareBindButton).setOnClickListener(new ShareBindClickListener2(this));
		findViewById(ResourceIds.sinaFollowButton).setOnClickListener(new FollowClickListener(this));
		findViewById(ResourceIds.webShareFollowButton).setOnClickListener(new ShareUnbindClickListener(this));
		findViewById(ResourceIds.friendListButton).setOnClickListener(new FriendListClickListener2(this));
		findViewById(ResourceIds.messageListButton).setOnClickListener(new MessageListClickListener2(this));
		findViewById(ResourceIds.logoutButton).setOnClickListener(new UnbindClickListener(this));
		findViewById(ResourceIds.closeButton).setOnClickListener(new FinishClickListener2(this));
		((WebView) findViewById(ResourceIds.webShareRegisterView)).setWebViewClient(new SmsLinkWebViewClient(this));
		findViewById(ResourceIds.webShareRegisterButton).setOnClickListener(new WebShareRegisterClickListener(this));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id != 3) {
			return null;
		}
		return new AlertDialog.Builder(this).setMessage("请先绑定" + AccountManager2.getShareName(1))
				.setPositiveButton(StringIds.ok, new NoOpDialogClickListener(this)).create();
	}

	/** Opens the Sina registration page. */
	static final class SinaRegClickListener implements View.OnClickListener {
		final UserForVideoActivity activity;

		SinaRegClickListener(UserForVideoActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.startActivity(new Intent(activity, SinaRegActivity.class));
		}
	}

	/** Shows Tencent Weibo's registration page, whose SMS links open the messaging app. */
	static final class WebShareRegisterClickListener implements View.OnClickListener {
		final UserForVideoActivity activity;

		WebShareRegisterClickListener(UserForVideoActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			WebView view = (WebView) activity.findViewById(ResourceIds.webShareRegisterView);
			view.setVisibility(View.VISIBLE);
			view.loadUrl("http://open.t.qq.com/cgi-bin/register");
		}
	}
}
