/*
 * Connects a SetFragment to its inflated view. The constructor looks up each required view by id
 * and stores topBar, qibReal and qibReport in the fragment's fields. It also gives all seven
 * clickable views a DebouncingOnClickListener that forwards to viewClick, and unbind clears the
 * stored fields again. The constructor must run on the UI thread after the layout is inflated,
 * because findRequiredView fails when an id is absent from source.
 */
package com.quamedex.ssbsqidas.kbdwry.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jzfd.ssbsqidas.kbdwry.R;

public class SetFragment_ViewBinding implements Unbinder {
  private SetFragment target;

  @UiThread
  public SetFragment_ViewBinding(final SetFragment target, View source) {
    this.target = target;
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    View view;
    // One lookup serves both purposes: the same View is cast into the field and given the
    // listener.
    view = Utils.findRequiredView(source, R.id.qib_real, "field 'qibReal' and method 'viewClick'");
    target.qibReal = Utils.castView(view, R.id.qib_real, "field 'qibReal'", ImageView.class);
    // DebouncingOnClickListener suppresses rapid repeat taps, so a burst of clicks runs viewClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qib_report, "field 'qibReport' and method 'viewClick'");
    target.qibReport = Utils.castView(view, R.id.qib_report, "field 'qibReport'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    // For this id and the four after it, only a click listener is attached; no field keeps the
    // view.
    view = Utils.findRequiredView(source, R.id.qib_feedback, "method 'viewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qib_about, "method 'viewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qib_share, "method 'viewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qib_ad_set, "method 'viewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qib_private, "method 'viewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
  }

  /**
   * Clears the fields, so the fragment keeps no views once its own are gone.
   */
  @Override
  public void unbind() {
    target.topBar = null;
    target.qibReal = null;
    target.qibReport = null;
    // target is cleared as well, so unbind may be called at most once, because a second call would
    // fail on the first line.
    target = null;
  }
}
