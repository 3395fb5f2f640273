/*
 * Holds three string values, named quanzi audio, image and video, behind plain getters and setters
 * that do no checking. Each value stays null until its setter is called.
 */
package com.norrevo.carsourcecompile.main.login.Model;

public class File_paths {
    private String quanzi_audio;
    private String quanzi_image;
    private String quanzi_video;

    public String getQuanzi_audio() {
        return quanzi_audio;
    }

    public void setQuanzi_audio(String quanzi_audio) {
        this.quanzi_audio = quanzi_audio;
    }

    public String getQuanzi_image() {
        return quanzi_image;
    }

    public void setQuanzi_image(String quanzi_image) {
        this.quanzi_image = quanzi_image;
    }

    public String getQuanzi_video() {
        return quanzi_video;
    }

    public void setQuanzi_video(String quanzi_video) {
        this.quanzi_video = quanzi_video;
    }
}
