/*
 * A plain bean for one stream line: an address, a quality label and a CDN encryption setting, all
 * null until set. VideoPlayer.play reads only the address.
 */
package com.fenralia.app.cloud.ijkplayersdk.obj;

/** One stream line of a video: its address and quality name. */
public class MediaVideoItem {
    private String address;
    private String quality;
    private String cdnEncypt;

    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getQuality() { return quality; }
    public void setQuality(String quality) { this.quality = quality; }
    public String getCdnEncypt() { return cdnEncypt; }
    public void setCdnEncypt(String cdnEncypt) { this.cdnEncypt = cdnEncypt; }
}
