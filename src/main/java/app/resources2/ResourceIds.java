/*
 * Lists resource id numbers as public int constants under snake_case names. Each is a compile-time
 * constant, so code that reads one gets the value copied in when it is compiled and does not load
 * this class for it. The numbers rise in the order the names are listed but skip some values, so
 * one name's id cannot be found by adding one to its neighbor's.
 */
package app.resources2;

/**
 * Resource ids.
 */
public final class ResourceIds {
  public static final int in_months=2130903041;
  public static final int md_ambers=2130903043;
  public static final int md_app_icon_colors=2130903044;
  public static final int md_blue_greys=2130903045;
  public static final int md_blues=2130903046;
  public static final int md_browns=2130903047;
  public static final int md_cyans=2130903048;
  public static final int md_deep_oranges=2130903049;
  public static final int md_deep_purples=2130903050;
  public static final int md_greens=2130903051;
  public static final int md_greys=2130903052;
  public static final int md_indigos=2130903053;
  public static final int md_light_blues=2130903054;
  public static final int md_light_greens=2130903055;
  public static final int md_limes=2130903056;
  public static final int md_oranges=2130903057;
  public static final int md_pinks=2130903058;
  public static final int md_primary_colors=2130903059;
  public static final int md_purples=2130903060;
  public static final int md_reds=2130903061;
  public static final int md_teals=2130903062;
  public static final int md_yellows=2130903063;
  public static final int months=2130903064;
  public static final int week_day_letters=2130903068;
  public static final int week_days=2130903069;
  public static final int week_days_short=2130903070;
}
