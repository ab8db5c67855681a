/*
 * Wraps a string-keyed map in one object so it can travel as a single Serializable value.
 */
package com.module.ad_api.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * A map handed on as one Serializable (e.g. an Intent extra).
 */
public class DataMap implements Serializable {
    public Map<String, Object> map;

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }
}
