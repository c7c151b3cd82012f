/*
 * Extends the player's media object with a video id, which can be read and set, and two CDN values
 * that can only be set. VideoLineItem adds nothing to the base line item.
 */
package com.fenralia.app.newsmodule.model;

import com.fenralia.app.cloud.ijkplayersdk.obj.MediaVideoItem;
import com.fenralia.app.cloud.ijkplayersdk.obj.MediaVideoObj;

/** A news video for the player: its lines, id and CDN keys. */
public class VideoPlayObj extends MediaVideoObj {
    private String VID;
    private String cdn_iv;
    private String cdn_key;

    public static class VideoLineItem extends MediaVideoItem {
    }

    public String getVID() { return VID; }
    public void setVID(String VID) { this.VID = VID; }
    public void setCdn_iv(String cdn_iv) { this.cdn_iv = cdn_iv; }
    public void setCdn_key(String cdn_key) { this.cdn_key = cdn_key; }
}
