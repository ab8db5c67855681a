/*
 * Carries an album's picture list, which stays null until something fills it.
 */
package com.sabe.tada.bean;

import com.shared.data.model.Picture;

import java.util.List;

/**
 * An album's materials: the pictures it offers to color.
 */
public class MaterialListInfo {
    public List<Picture> materialInfoDOList;
}
