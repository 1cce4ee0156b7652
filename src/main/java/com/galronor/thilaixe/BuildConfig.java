package com.galronor.thilaixe;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
