/*
 * Drives a renderer's AVTransport actions through a player-style API that uses milliseconds for
 * time. Commands such as pause, start, stop and seekTo wrap their action in a callback and hand it
 * to upnpService.c().a, so they return at once. playUri chains StopThenPlayCallback,
 * sendUriAndPlay, SetUriAndPlayCallback and start. Queries run GetPositionInfo or GetTransportInfo
 * on the caller's thread and keep the result in shared fields for up to one second. setUpnpService
 * and setAvTransportService must both be called first: until then every command is skipped and
 * every renderer query returns 0 or false.
 */
package com.allavel.dlna;

import android.content.Context;
import android.util.Log;

import com.allavel.StringIds;

import org.teleal.cling.c.h.ag;
import org.teleal.cling.f.c.ax;
import org.teleal.cling.f.c.ba;
import org.teleal.cling.f.c.bh;
import org.teleal.cling.f.c.bi;
import org.teleal.cling.f.c.bj;

public final class DlnaMediaPlayer {
  /**
   * Set through setUpnpService; every command and every uncached query checks it for null together
   * with avTransportService.
   */
  org.teleal.cling.android.b_2 upnpService;
  String logTag = "DlnaMediaPlayerControl";
  org.teleal.cling.c.d.o avTransportService;
  /**
   * Last GetTransportInfo result and the time in ms it was stored; fetchTransportInfo reads them.
   */
  bh transportInfo = null;
  long transportInfoTime = 0L;
  /**
   * Last GetPositionInfo result and its store time, shared by getBufferPercentage,
   * getCurrentPosition, getDuration and isBufferedAndPlaying.
   */
  ba positionInfo = null;
  long positionInfoTime = 0L;

  ax pendingRequest = null;
  long pendingTime = 0L;
  int retryCount = 0;

  /**
   * Cast to KsUpnpService by getUpnpService, stop, playNext and playPrevious, so it must be that
   * type or those calls throw ClassCastException.
   */
  Context context;
  private com.allavel.dlna.DlnaMediaController mediaController = null;

  public DlnaMediaPlayer(Context context)
  {
    this.context = context;
  }

  // Fills the metadata template with the given uri and title, then sets it as the transport URI.
  void sendUriAndPlay(String uri, String title)
  {
    if ((this.avTransportService != null) && (this.upnpService != null))
    {
      // Each value is wrapped in CDATA so that & or < in a URL or title is not read as XML markup.
      String metadata = this.context.getString(StringIds.didl_template).replace("[res]", "<![CDATA[" + uri + "]]>")
          .replace("[title]", "<![CDATA[" + title + "]]>");
      Log.v(this.logTag, "template:\"\"" + metadata);
      org.teleal.cling.f.b.a_2 parser = new org.teleal.cling.f.b.a_2();
      try
      {
        // A failure here is only printed; the callback below is still created with the same
        // metadata.
        parser.a(metadata);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      // uri goes in twice: as the URI sent with the action and as the copy the callback keeps for
      // its log line.
      SetUriAndPlayCallback callback = new SetUriAndPlayCallback(this, this.avTransportService, uri, metadata, uri);
      this.upnpService.c().a(callback);
    }
  }

  // Cached for one second to avoid flooding the renderer with requests.
  private ba fetchPositionInfo()
  {
    long now = System.currentTimeMillis();
    ba info;
    // The cache is used only when now is strictly after the store time and less than 1000 ms past
    // it; stored at 5000, a call at 5999 reuses it, but calls at 6000 or at 5000 fetch again.
    if ((now > this.positionInfoTime) && (now < this.positionInfoTime + 1000L) && (this.positionInfo != null))
    {
      info = this.positionInfo;
    }
    else
    {
      if ((this.avTransportService != null) && (this.upnpService != null))
      {
        org.teleal.cling.c.d.a_2 action = this.avTransportService.a("GetPositionInfo");
        org.teleal.cling.c.a.d_2 invocation = new org.teleal.cling.c.a.d_2(action);
        invocation.a("InstanceID", new ag(0L));
        // run() is called directly, so the action executes on the caller's thread and this method
        // waits for it.
        new org.teleal.cling.b.b_2(invocation, this.upnpService.c()).run();
        // A result is built and cached only when invocation.c() is null; otherwise the older
        // cached value stays, its time is not updated, and null is returned.
        if (invocation.c() == null)
        {
          this.positionInfo = new ba(invocation.b());
          if (this.positionInfo != null)
          {
            this.positionInfoTime = now;
            return this.positionInfo;
          }
        }
      }
      info = null;
    }
    return info;
  }

  // Cached for one second to avoid flooding the renderer with requests.
  private bh fetchTransportInfo()
  {
    long now = System.currentTimeMillis();
    bh info;
    // Same one-second rule and failure handling as fetchPositionInfo, applied to the
    // GetTransportInfo action.
    if ((now > this.transportInfoTime) && (now < this.transportInfoTime + 1000L) && (this.transportInfo != null))
    {
      info = this.transportInfo;
    }
    else
    {
      if ((this.avTransportService != null) && (this.upnpService != null))
      {
        org.teleal.cling.c.d.a_2 action = this.avTransportService.a("GetTransportInfo");
        org.teleal.cling.c.a.d_2 invocation = new org.teleal.cling.c.a.d_2(action);
        invocation.a("InstanceID", new ag(0L));
        new org.teleal.cling.b.b_2(invocation, this.upnpService.c()).run();
        if (invocation.c() == null)
        {
          this.transportInfo = new bh(invocation.b());
          if (this.transportInfo != null)
          {
            this.transportInfoTime = now;
            return this.transportInfo;
          }
        }
      }
      info = null;
    }
    return info;
  }

  public final KsUpnpService getUpnpService()
  {
    return (KsUpnpService)this.context;
  }

  public final void seekTo(int millis)
  {
    if ((this.avTransportService != null) && (this.upnpService != null))
    {
      // Sub-second millis are dropped; 3725400 ms gives 3725 s, then 1 h, 2 min and 5 s, sent as
      // 01:02:05.
      int totalSeconds = millis / 1000;
      int hours = totalSeconds / 3600;
      int minutes = (totalSeconds - hours * 3600) / 60;
      int seconds = totalSeconds - hours * 3600 - minutes * 60;
      // Seek target is formatted as HH:MM:SS
      String target;
      // Hours are padded to two digits; 100 or more keep only the last two digits, so 125 h is
      // written as 25.
      if (hours <= 0)
        target = "00";
      else if (hours < 10)
        target = "0" + hours;
      else if (hours < 100)
        target = "" + hours;
      else
        target = "" + hours % 100;
      if ((minutes <= 0) && (minutes >= 60))
        target = target + ":00";
      else if (minutes < 10)
        target = target + ":0" + minutes;
      else if (minutes < 60)
        target = target + ":" + minutes;
      if ((seconds <= 0) && (seconds >= 60))
        target = target + ":00";
      else if (seconds < 10)
        target = target + ":0" + seconds;
      else if (seconds < 60)
        target = target + ":" + seconds;
      Log.v(this.logTag, "seeking to:  " + millis + "[ " + target + "][" + hours + "," + minutes + "," + seconds + "]");
      // SeekCallback receives the formatted string as the seek target.
      SeekCallback callback = new SeekCallback(this, this.avTransportService, target);
      this.upnpService.c().a(callback);
    }
  }

  /**
   * Hides the old controller before replacing it, then gives the new one this player as its
   * playback control; passing null only detaches.
   */
  public final void setMediaController(DlnaMediaController controller)
  {
    if (this.mediaController != null)
    {
      this.mediaController.hide();
    }
    this.mediaController = controller;
    if (this.mediaController != null)
      this.mediaController.setPlaybackControl(this);
  }

  /**
   * Stops the renderer first; StopThenPlayCallback then calls sendUriAndPlay with uri and title
   * after a one-second wait, whether the stop succeeded or not.
   */
  public final void playUri(String uri, String title, int extra)
  {
    if ((this.avTransportService != null) && (this.upnpService != null))
    {
      StopThenPlayCallback callback = new StopThenPlayCallback(this, this.avTransportService, uri, title, extra);
      this.upnpService.c().a(callback);
    }
  }

  public final void setUpnpService(org.teleal.cling.android.b_2 upnpService)
  {
    this.upnpService = upnpService;
  }

  public final void setAvTransportService(org.teleal.cling.c.d.o service)
  {
    this.avTransportService = service;
  }

  public final int getBufferPercentage()
  {
    int percentage;
    ba info = fetchPositionInfo();
    if (info != null)
    {
      Log.v(this.logTag, "BufferPercentage: " + info.h() + "," + info.d() + "/" + info.e() + "," + info.b() + "/" + info.c() + "," + info.f());
      // Returns info.h() as is, and 0 when no position info could be obtained.
      percentage = info.h();
    }
    else
    {
      percentage = 0;
    }
    return percentage;
  }

  public final boolean isBufferedAndPlaying()
  {
    ba positionInfo = fetchPositionInfo();
    bh transportInfo = fetchTransportInfo();
    // True only when both queries succeed, h() is at least 99, f() is below g() plus 1000 in the
    // raw units that getDuration and getCurrentPosition scale, and the state is PLAYING.
    return (positionInfo != null) && (transportInfo != null) && (positionInfo.h() >= 99) && (positionInfo.f() < positionInfo.g() + 1000L) && (transportInfo.a() == bi.PLAYING);
  }

  public final int getCurrentPosition()
  {
    int position;
    ba info = fetchPositionInfo();
    if (info != null)
    {
      Log.v(this.logTag, "currentPosition: " + info.c() + "," + info.d() + "/" + info.e() + "," + info.b() + "/" + info.c() + "," + info.f());
      // g() is multiplied by 1000 so the result is in milliseconds, the unit seekTo takes.
      position = (int)info.g() * 1000;
    }
    else
    {
      position = 0;
    }
    return position;
  }

  public final int getDuration()
  {
    int duration;
    ba info = fetchPositionInfo();
    if (info != null)
    {
      Log.v(this.logTag, "duration: " + info.a() + "," + info.d() + "/" + info.e() + "," + info.b() + "/" + info.c() + "," + info.f());
      // f() is multiplied by 1000 to give milliseconds; the result is 0 when no info is available.
      duration = (int)info.f() * 1000;
    }
    else
    {
      duration = 0;
    }
    return duration;
  }

  public final boolean isTransportPlaying()
  {
    bh info = fetchTransportInfo();
    if (info != null)
    {
      Log.v(this.logTag, "state: " + info.a().a() + ",status: " + info.b().a() + ",speed: " + info.c());
      // TRANSITIONING counts as playing here, while isBufferedAndPlaying accepts only PLAYING; the
      // status must also be bj.OK.
      if ((info.b() == bj.OK) && ((info.a() == bi.PLAYING) || (info.a() == bi.TRANSITIONING)))
        return true;
    }
    return false;
  }

  public final void pause()
  {
    if ((this.avTransportService != null) && (this.upnpService != null))
    {
      PauseCallback callback = new PauseCallback(this, this.avTransportService);
      this.upnpService.c().a(callback);
    }
  }

  /**
   * SetUriAndPlayCallback calls this after its one-second wait, which makes it the last step of
   * playUri.
   */
  public final void start()
  {
    if ((this.avTransportService != null) && (this.upnpService != null))
    {
      PlayCallback callback = new PlayCallback(this, this.avTransportService);
      this.upnpService.c().a(callback);
    }
  }

  public final void stop()
  {
    if ((this.avTransportService != null) && (this.upnpService != null))
    {
      StopCallback callback = new StopCallback(this, this.avTransportService);
      this.upnpService.c().a(callback);
    }
    // The renderer stop is queued only when both services are set, but stopPlayback on the context
    // runs in every case.
    if ((KsUpnpService)this.context != null)
    {
      ((KsUpnpService)this.context).stopPlayback();
    }
  }

  /**
   * Track changes are left to the context, with the same cast requirement as getUpnpService.
   */
  public final void playNext()
  {
    ((KsUpnpService)this.context).playNext();
  }

  public final void playPrevious()
  {
    ((KsUpnpService)this.context).playPrevious();
  }
}
