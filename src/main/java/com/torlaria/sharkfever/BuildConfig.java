package com.torlaria.sharkfever;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
