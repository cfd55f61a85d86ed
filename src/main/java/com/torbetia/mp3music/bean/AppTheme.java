package com.torbetia.mp3music.bean;

/**
 * A theme setting stored as JSON: a progress value and the range it maps to.
 */
public class AppTheme {
    public int progress;
    public float minValue;
    public float maxValue;

    public AppTheme(int progress, float minValue, float maxValue) {
        this.progress = progress;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }
}
