package com.gardetec.noon.bean;

import java.util.List;

/**
 * Holds three string lists: filterAdn, filterSource and filterSourceType. The class has no
 * matching logic of its own, and each list stays null until its setter is called, so readers must
 * handle null.
 */
public class AdvFilter {

    private List<String> filterAdn;
    private List<String> filterSource;
    private List<String> filterSourceType;

    public List<String> getFilterAdn() {
        return filterAdn;
    }

    public List<String> getFilterSource() {
        return filterSource;
    }

    public List<String> getFilterSourceType() {
        return filterSourceType;
    }

    public void setFilterAdn(List<String> filterAdn) {
        this.filterAdn = filterAdn;
    }

    public void setFilterSource(List<String> filterSource) {
        this.filterSource = filterSource;
    }

    public void setFilterSourceType(List<String> filterSourceType) {
        this.filterSourceType = filterSourceType;
    }
}
