/*
 * Gives each bindable property name a small integer id, running from 0 to 18 with none skipped, in
 * alphabetical order after "_all". DataBinderMapper's name table is indexed by these values, so
 * adding or reordering a constant has to be mirrored there.
 */
package at.ralrolin.herbert;

public class BR {
  public static final int _all = 0;

  public static final int auto = 1;

  public static final int brightness = 2;

  public static final int callback = 3;

  public static final int device = 4;

  public static final int holiday = 5;

  public static final int hour = 6;

  public static final int isEmpty = 7;

  public static final int isRefreshing = 8;

  public static final int level = 9;

  public static final int levelText = 10;

  public static final int minute = 11;

  public static final int name = 12;

  public static final int on = 13;

  public static final int percentageLevel = 14;

  public static final int smoothChange = 15;

  public static final int status = 16;

  public static final int viewmodel = 17;

  public static final int waterNeeded = 18;
}
