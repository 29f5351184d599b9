package at.ralrolin.herbert;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "at.ralrolin.herbert";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 10;
  public static final String VERSION_NAME = "1.0";
  public static final String DFU_BRANCH = "update-master-latest.zip";
  public static final String SHA256_HASH_BRANCH = "update-master-latest.zip.sha256";
}
