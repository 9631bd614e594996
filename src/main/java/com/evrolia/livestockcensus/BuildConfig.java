package com.evrolia.livestockcensus;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
