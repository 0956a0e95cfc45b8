package com.solretix.android.banner.ads;

import android.view.animation.Animation;

final class BannerAnimationListener implements Animation.AnimationListener {

  // CONSTRUCTORS
  
  BannerAnimationListener(AnimationRunner banner) {
    this.banner = banner;
  }

  // ANIMATION

  public void onAnimationStart(Animation animation) {
  }

  public void onAnimationEnd(Animation animation) {
    if (this.banner.previousView != null) {
      this.banner.owner.removeView(this.banner.previousView);
      this.banner.previousView.release();
      this.banner.releaseReferences();
    }
    this.banner.owner.invalidate();
    this.banner.owner.currentView = this.banner.targetView;
    this.banner.owner.animating = false;
  }

  public void onAnimationRepeat(Animation animation) {
  }

  // MEMBERS

  final AnimationRunner banner;

}
