package com.allavel.other;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allavel.LayoutIds;
import com.allavel.ResourceIds;
import com.allavel.StringIds;

import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;

/**
 * Help screen: checks whether the app's servers answer (ServiceRecheckListener, one row each) and
 * opens the feedback form. Extra "ksAppInfo" (an AppInfo) fills the header.
 */
public class KSHelpActivity extends Activity {
	TextView row1Label, row2Label, row3Label, row4Label, row5Label, row6Label, row7Label, row8Label, row9Label;
	ProgressBar row1Progress, row2Progress, row3Progress, row4Progress, row5Progress, row6Progress, row7Progress, row8Progress, row9Progress;
	TextView row1Title, row2Title, row3Title, row4Title, row5Title, row6Title, row7Title, row8Title, row9Title;

	/** Page, official site ({packageName} filled in on the first check), search and five services. */
	String[] serverUrls = {
			"http://w.videoportal.example/ksapps/health?server=page",
			"http://w.videoportal.example/ksapps/health?server=site&packagename={packageName}",
			"http://w.videoportal.example/ksapps/health?server=search",
			"http://w.videoportal.example/ksapps/health?server=service",
			"http://w.videoportal.example/ksapps/health?server=service1",
			"http://w.videoportal.example/ksapps/health?server=service2",
			"http://w.videoportal.example/ksapps/health?server=service3",
			"http://w.videoportal.example/ksapps/health?server=service4",
			"http://w.videoportal.example/ksapps/health?server=service5" };
	Handler uiHandler = new ServiceStatusHandler(this);
	AlertDialog.Builder dialogBuilder;
	View itemView;
	String pendingUrl;
	Context activityContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.ks_help);
		activityContext = this;
		((Button) findViewById(ResourceIds.serviceCheckButton)).setOnClickListener(new ServiceRecheckListener(this));
		((Button) findViewById(ResourceIds.feedbackButton)).setOnClickListener(new FeedbackOpenListener(this));
		((Button) findViewById(ResourceIds.backButton)).setOnClickListener(new HelpFinishListener(this));
		uiHandler.obtainMessage(0, getIntent().getSerializableExtra("ksAppInfo")).sendToTarget();
	}

	/** Builds the nine status rows shown in the check dialog, each spinning until its probe ends. */
	final void prepareCheckDialog() {
		LinearLayout list = new LinearLayout(this);
		list.setOrientation(LinearLayout.VERTICAL);
		TextView[] titles = new TextView[9];
		ProgressBar[] progresses = new ProgressBar[9];
		TextView[] labels = new TextView[9];
		for (int i = 0; i < 9; i++) {
			LinearLayout row = new LinearLayout(this);
			titles[i] = new TextView(this);
			progresses[i] = new ProgressBar(this);
			labels[i] = new TextView(this);
			labels[i].setVisibility(View.GONE);
			row.addView(titles[i]);
			row.addView(progresses[i]);
			row.addView(labels[i]);
			list.addView(row);
		}
		row1Title = titles[0]; row1Progress = progresses[0]; row1Label = labels[0];
		row2Title = titles[1]; row2Progress = progresses[1]; row2Label = labels[1];
		row3Title = titles[2]; row3Progress = progresses[2]; row3Label = labels[2];
		row4Title = titles[3]; row4Progress = progresses[3]; row4Label = labels[3];
		row5Title = titles[4]; row5Progress = progresses[4]; row5Label = labels[4];
		row6Title = titles[5]; row6Progress = progresses[5]; row6Label = labels[5];
		row7Title = titles[6]; row7Progress = progresses[6]; row7Label = labels[6];
		row8Title = titles[7]; row8Progress = progresses[7]; row8Label = labels[7];
		row9Title = titles[8]; row9Progress = progresses[8]; row9Label = labels[8];
		itemView = list;
	}

	final String textForStatus(int status) {
		switch (status) {
		case 0:
			return getString(StringIds.serverStatusOk);
		case 1:
			return getString(StringIds.serverStatusWarning);
		default:
			return getString(StringIds.serverStatusError);
		}
	}

	/** 0 when the server answers 200, 1 for any other answer, 2 when it cannot be reached. */
	static int probeUrl(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			int code = connection.getResponseCode();
			connection.disconnect();
			return code == 200 ? 0 : 1;
		} catch (Exception e) {
			return 2;
		}
	}

	/** The address the URL's host resolves to, or null. */
	static String resolveHost(String url) {
		try {
			return InetAddress.getByName(new URL(url).getHost()).getHostAddress();
		} catch (Exception e) {
			return null;
		}
	}
}
