/*
 * Holds one drawing's record and works out from its id where its painted layer lives on disk.
 */
package com.app.newziyou.model;

import com.model.base.BaseApp;

import java.io.File;

/**
 * One drawing of a picture: its id, the picture it colors, how many paint steps it holds, whether
 * it was ever drawn on and when it last changed. Its painted layer is stored in drawFile().
 */
public class ColorInfo {
    public String ColorDrawId;
    public String pictureId;
    public int paintStartCount;
    public boolean hadDrawed;
    public long updateTime;

    public ColorInfo() {
    }

    public ColorInfo(String colorDrawId, String pictureId) {
        this.ColorDrawId = colorDrawId;
        this.pictureId = pictureId;
    }

    /**
     * Builds files/draw/<ColorDrawId>.png under the app's private files directory, so
     * BaseApp.onCreate must already have run. The file is neither created nor checked here.
     */
    public File drawFile() {
        return new File(BaseApp.app().getFilesDir(), "draw/" + ColorDrawId + ".png");
    }
}
