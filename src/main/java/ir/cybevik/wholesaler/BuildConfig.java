package ir.cybevik.wholesaler;

/**
 * Committed like R.java, in the form the Android build generates for the debug build type.
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
}
