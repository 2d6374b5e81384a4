package com.dc.angry.base.global;

public enum InitialType {
    /**
     * Created when the container starts.
     */
    JUST
}
