// Stand-in for PictureSelector's PictureMimeType (see PictureSelector): the MIME type of a pick.
package com.luck.picture.lib.config;

public class PictureMimeType {
    public static String ofImage() {
        return "image/*";
    }
}
