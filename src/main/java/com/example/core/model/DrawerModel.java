/*
 * Pairs an int icon with a name string, both public mutable fields set by the constructor.
 */
package com.example.core.model;

public class DrawerModel {
    public int icon;
    public String name;

    public DrawerModel(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }
}
