/*
 * Names the ad kinds so callers can tell which format they are handling.
 */
package com.model.base.constant;

/**
 * The ad formats the app shows.
 */
public enum AdFormat {
    OPEN, INTER, VIDEO, BANNER, API_VIDEO
}
