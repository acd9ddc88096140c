/*
 * Wraps a single ZeroImm record in its childinfo property, with a plain getter and setter.
 */
package com.example.core.model;

public class ZeroImmVM  {


    private ZeroImm childinfo;



    public ZeroImm getChildinfo() {
        return childinfo;
    }

    public void setChildinfo(ZeroImm childinfo) {
        this.childinfo = childinfo;
    }


}
