/*
 * A page of list results inside a ResultData answer.
 */
package com.gardetec.noon.core.okHttp.bean;

import java.util.List;

public class ResultList<T> {
    private List<T> list;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
