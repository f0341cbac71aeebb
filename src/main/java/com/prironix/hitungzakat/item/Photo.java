package com.prironix.hitungzakat.item;

import java.io.Serializable;

public final class Photo implements Serializable {

    private static final long serialVersionUID = 1L;
    public final int name;
    public final String image;

    /**
     * The Integer argument is unboxed into the int field, so passing a null name throws
     * NullPointerException.
     */
    public Photo(Integer name, String image) {
        this.name = name;
        this.image = image;
    }
}
