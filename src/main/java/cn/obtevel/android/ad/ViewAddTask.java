/*
 * Places the queued ad views into a container layout. Callers fill the views vector before run. A
 * single view is added straight to the layout, but several views go into one animated AdFlipper
 * that is added last. The vector is always cleared afterwards, and a failure also makes the
 * builder clear its resources.
 */
package cn.obtevel.android.ad;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import cn.obtevel.android.ad.log.Utils;

import java.util.Iterator;
import java.util.Vector;

final class ViewAddTask implements Runnable {
	private AdContainerView builder;
	/**
	 * Package-visible queue of ViewHolder entries. It is emptied at the end of every run, so each
	 * batch is placed only once.
	 */
	Vector views;
	private AdContainerView layout = null;

	public ViewAddTask(AdContainerView builder, AdContainerView layout) {
		this.builder = builder;
		this.views = new Vector();
		this.layout = null;
		this.layout = layout;
		this.views = new Vector();
	}

	@Override
	public final void run() {
		try {
			Utils.logDebug(this.builder, "AddViewThread run");
			// A null layout means nothing is placed, though the queue is still cleared.
			if (this.layout != null) {
				this.layout.setPadding(0, 0, 0, 0);
				Iterator iterator = this.views.iterator();
				android.widget.RelativeLayout.LayoutParams params = null;
				AdFlipper flipper = null;

				while (iterator.hasNext()) {
					ViewHolder holder = (ViewHolder) iterator.next();
					if (holder.view != null && holder.layoutParams != null) {
						// Tests the queue size, not the number of usable views. With two entries
						// of which one is null, the flipper holds a single child.
						if (this.views.size() > 1) {
							// several views are shown in turn by a flipper
							if (flipper == null) {
								flipper = new AdFlipper(AdContainerView.contextOf(
										this.builder));
								// New children slide in from 100 pixels to the right over one
								// second, speeding up, and keep their end position.
								AnimationSet set = new AnimationSet(true);
								TranslateAnimation animation = new TranslateAnimation(
										100.0F, 0.0F, 0.0F, 0.0F);
								animation.setDuration(1000L);
								animation.setInterpolator(new AccelerateInterpolator());
								animation.setFillAfter(true);
								set.addAnimation(animation);
								flipper.setInAnimation(set);
							}

							flipper.addView(holder.view,
									holder.layoutParams);
							// The flipper is later added with the layout params of the last view
							// placed in it.
							params = holder.layoutParams;
						} else {
							this.layout.addView(holder.view, holder.layoutParams);
						}
					} else {
						Utils.logVerbose(this.builder,
								"Basic View element is null, continue.");
					}
				}

				if (flipper != null) {
					// Several children rotate every 10 seconds. A lone child gets 9,600,000 ms,
					// which is 160 minutes between flips.
					if (flipper.getChildCount() > 1) {
						flipper.setFlipInterval(10000);
					} else {
						flipper.setFlipInterval(9600000);
					}

					flipper.startFlipping();
					this.layout.addView(flipper, params);
				}

				// Triggers a redraw and a new layout pass so the added views appear.
				this.layout.invalidate();
				this.layout.requestLayout();
			}
		} catch (Exception e) {
			Utils.logError(this.builder, "Failed to add view into builder!");
			Utils.logThrowable(e);
			this.builder.clearResources();
		}

		if (this.views != null) {
			this.views.clear();
		}

	}
}
