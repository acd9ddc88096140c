/*
 * Three integer id constants, numbered 0 to 2 in declaration order.
 */
package org.caldalio.android.norad;

public class BR {
  public static final int _all = 0;

  public static final int ChildDemographics = 1;

  public static final int ProgramDetail = 2;
}
