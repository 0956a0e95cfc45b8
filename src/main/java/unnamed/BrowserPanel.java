package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.InputStream;

/**
 * The in-app browser of an ad: a full-screen dialog sliding up from the bottom, with the page
 * title and a Done button above the page and a button that opens the page in the external
 * browser below it.
 */
public final class BrowserPanel {
	final Activity context;
	Dialog dialog;
	ViewGroup rootLayout;
	WebView webView;
	TextView titleView;
	String targetUrl;
	boolean isLoading = false;

	public BrowserPanel(Activity context) {
		this.context = context;
	}

	/** Sets the image at a path of the SDK's bundled images as the view's background. */
	static void setButtonImage(View view, String resourcePath) {
		InputStream stream = BrowserPanel.class.getResourceAsStream(resourcePath);
		if (stream != null)
			view.setBackgroundDrawable(Drawable.createFromStream(stream, null));
	}

	public final void open(String url) {
		targetUrl = url;
		dialog = new Dialog(context, android.R.style.Theme_NoTitleBar_Fullscreen);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setOnCancelListener(new DialogCancelListener(this));

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		rootLayout = root;

		RelativeLayout titleBar = new RelativeLayout(context);
		setButtonImage(titleBar, AdUtils.buildResourcePath(-1, "title_bg.png"));
		titleView = new TextView(context);
		titleView.setTextColor(Color.WHITE);
		titleView.setSingleLine(true);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-2, -2);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleBar.addView(titleView, titleParams);
		ImageButton done = new ImageButton(context);
		setButtonImage(done, AdUtils.buildResourcePath(-1, "done.png"));
		done.setOnClickListener(new HideDialogClickListener(this));
		done.setOnFocusChangeListener(new DoneButtonFocusListener(this));
		done.setOnTouchListener(new DoneButtonTouchListener(this));
		RelativeLayout.LayoutParams doneParams = new RelativeLayout.LayoutParams(-2, -2);
		doneParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		doneParams.addRule(RelativeLayout.CENTER_VERTICAL);
		titleBar.addView(done, doneParams);
		root.addView(titleBar, new LinearLayout.LayoutParams(-1, -2));

		webView = new WebView(context);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebTitleChromeClient(this));
		webView.setWebViewClient(new WebViewClient() {
			public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
				isLoading = true;
			}

			public void onPageFinished(WebView view, String pageUrl) {
				isLoading = false;
			}
		});
		root.addView(webView, new LinearLayout.LayoutParams(-1, 0, 1f));

		LinearLayout bottomBar = new LinearLayout(context);
		setButtonImage(bottomBar, AdUtils.buildResourcePath(-1, "bottom_bg.png"));
		ImageButton go = new ImageButton(context);
		setButtonImage(go, AdUtils.buildResourcePath(-1, "go_browser.png"));
		go.setOnClickListener(new OpenUrlClickListener(this));
		go.setOnFocusChangeListener(new GoButtonFocusListener(this));
		go.setOnTouchListener(new GoButtonTouchListener(this));
		bottomBar.addView(go, new LinearLayout.LayoutParams(-2, -2));
		root.addView(bottomBar, new LinearLayout.LayoutParams(-1, -2));

		dialog.setContentView(root);
		dialog.show();
		TranslateAnimation slideIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
		slideIn.setDuration(500);
		root.startAnimation(slideIn);
		isLoading = true;
		webView.loadUrl(url);
	}
}
