package com.example.core.model;

import java.util.List;

/**
 * A child with its vaccines, as OfflineResponse "Children" sends it. No SerializedName, so the keys
 * are the field names childinfo and childVaccines.
 */
public class ChildVM {

    private Child childinfo;

    private List<ChildVaccine> childVaccines = null;

    public Child getChildinfo() {
        return childinfo;
    }

    public void setChildinfo(Child childinfo) {
        this.childinfo = childinfo;
    }

    public List<ChildVaccine> getChildVaccines() {
        return childVaccines;
    }

    public void setChildVaccines(List<ChildVaccine> childVaccines) {
        this.childVaccines = childVaccines;
    }
}
