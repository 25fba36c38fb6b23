package com.base.track.constants;

/**
 * The type stored with each event. Flutter types all contain "flutter", which Track.formatData
 * looks for.
 */
public enum TrackType {
    SYSTEM("system"),
    CLICK("click"),
    PV("pv"),
    EXPOSURE("exposure"),
    CUSTOM("custom"),
    H5CLICK("h5_click"),
    H5PV("h5_pv"),
    H5EXPOSURE("h5_exposure"),
    FLUTTER_CLICK("flutter_click"),
    FLUTTER_PV("flutter_pv"),
    FLUTTER_EXPOSURE("flutter_exposure"),
    FLUTTER_CUSTOM("flutter_custom"),
    FLUTTER_SYSTEM("flutter_system");

    private final String type;

    TrackType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
