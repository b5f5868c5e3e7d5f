/*
 * Builds one viewer page from its arguments Bundle: Glide loads the asset photo, and the title and
 * caption fill text views. The arguments also hold the page's state, because setCaptionVisible
 * writes its choice back there, so a recreated view or fragment starts with the latest caption
 * visibility. captionPanel is the only view kept, and only from onCreateView to onDestroyView.
 */
package com.mivorio.dev337735.app648031;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * One page of the photo viewer: the asset photo, its title and its caption.
 */
public class PhotoViewerFragment
  extends Fragment
{
  private static final String ARG_PATH = "path";
  private static final String ARG_TITLE = "title";
  private static final String ARG_CAPTION = "caption";
  private static final String ARG_CAPTIONS_SHOWN = "captionsShown";

  private View captionPanel;

  /**
   * path is relative to the assets root. No ad is placed on a page: the ads stand-in has none, so
   * adManager is not kept.
   */
  public static PhotoViewerFragment newInstance(String path, String title, String caption,
      boolean captionsShown, AdManager adManager) {
    // Arguments are used rather than fields because the framework recreates fragments with the
    // no-argument constructor and restores only their arguments.
    final Bundle args = new Bundle();
    args.putString(ARG_PATH, path);
    args.putString(ARG_TITLE, title);
    args.putString(ARG_CAPTION, caption);
    args.putBoolean(ARG_CAPTIONS_SHOWN, captionsShown);
    final PhotoViewerFragment fragment = new PhotoViewerFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    final Bundle args = getArguments();
    final View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
    final ImageView photo = view.findViewById(R.id.photo);
    // Assets are reachable under the android_asset file URI prefix, so Glide reads the photo
    // straight from the app's assets.
    Glide.with(this).load(Uri.parse("file:///android_asset/" + args.getString(ARG_PATH)))
      .into(photo);
    // The activity's context menu offers wallpaper and share for this photo.
    getActivity().registerForContextMenu(photo);
    ((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
    ((TextView) view.findViewById(R.id.caption)).setText(args.getString(ARG_CAPTION));
    captionPanel = view.findViewById(R.id.caption_panel);
    // No fade on first display: the page simply appears in the stored state.
    setCaptionVisible(args.getBoolean(ARG_CAPTIONS_SHOWN), false);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Dropped with the view, so a later setCaptionVisible only records the choice instead of
    // touching a detached view.
    captionPanel = null;
  }

  /**
   * Shows or hides the title and caption, fading when animate is set. Before the page has a view
   * the choice is kept and applied when the view is made.
   */
  public void setCaptionVisible(boolean visible, boolean animate) {
    // getArguments is null for a fragment not made by newInstance, so every page must be created
    // through it.
    getArguments().putBoolean(ARG_CAPTIONS_SHOWN, visible);
    if (captionPanel == null) {
      return;
    }
    // INVISIBLE rather than GONE keeps the panel's space, so the page layout does not shift when
    // captions toggle.
    captionPanel.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    if (animate) {
      captionPanel.startAnimation(AnimationUtils.loadAnimation(getActivity(),
        visible ? android.R.anim.fade_in : android.R.anim.fade_out));
    }
  }
}
