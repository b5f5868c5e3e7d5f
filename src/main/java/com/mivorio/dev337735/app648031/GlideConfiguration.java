package com.mivorio.dev337735.app648031;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

/**
 * Glide setup that prefers 32-bit ARGB_8888 decoding for images.
 */
public class GlideConfiguration implements com.bumptech.glide.d.a {

  @Override
  public final void a(GlideBuilder builder) {
    builder.g = DecodeFormat.PREFER_ARGB_8888;
  }
}
