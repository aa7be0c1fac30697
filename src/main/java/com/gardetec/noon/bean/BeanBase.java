package com.gardetec.noon.bean;

import json.JsonUtil;

/**
 * Gives subclasses a JSON toString; any Throwable during serialization prints the stack trace and
 * yields "{}".
 */
public class BeanBase {

    @Override
    public String toString() {
        try {
            return JsonUtil.toJSONString(this);
        } catch (Throwable e) {
            e.printStackTrace();
            return "{}";
        }
    }
}
