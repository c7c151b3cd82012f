// Stand-in for PictureSelector's LocalMedia (see PictureSelector): one picked file.
package com.luck.picture.lib.entity;

public class LocalMedia {
    public String path;

    public String getPath() {
        return path;
    }
}
