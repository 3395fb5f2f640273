package com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.model;

/**
 * Base of the friend circle's display models: keeps the network model a display model was built
 * from (e.g. the NetMomentModel behind a FriendCircleNormalModel), so a row can reach fields that
 * were not copied over.
 */
public class BaseNativeModel {
    private Object t;

    /** The network model set by the transform, or null when none was set. */
    public Object getT() {
        return t;
    }

    public void setT(Object t) {
        this.t = t;
    }
}
