package com.fenralia.app.newsmodule.pay;

/** The content a purchase opens: the audio's stream JSON. */
public class PaidMetas {
    private String audio;

    public String getAudio() { return audio; }
    public void setAudio(String audio) { this.audio = audio; }
}
