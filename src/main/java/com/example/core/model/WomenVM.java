/*
 * Pairs one Women record with its list of WomenVaccine entries; both start null, and the setters
 * store the given references.
 */
package com.example.core.model;

import java.util.List;

public class WomenVM {

    private Women womaninfo;
    private List<WomenVaccine> womanVaccines = null;

    public Women getWomeninfo() {
        return womaninfo;
    }

    public void setWomeninfo(Women womeninfo) {
        this.womaninfo = womeninfo;
    }

    public List<WomenVaccine> getWomenVaccines() {
        return womanVaccines;
    }

    public void setWomenVaccines(List<WomenVaccine> womenVaccines) {
        this.womanVaccines = womenVaccines;
    }

}
