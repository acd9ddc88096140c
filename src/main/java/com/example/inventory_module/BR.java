/*
 * Defines three int constants: _all is zero, the others one and two.
 */
package com.example.inventory_module;

public class BR {
  public static final int ChildDemographics = 1;
  public static final int ProgramDetail = 2;
  public static final int _all = 0;
}
