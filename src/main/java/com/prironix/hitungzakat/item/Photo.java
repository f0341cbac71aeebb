/*
 * Immutable serializable pair of an int name and an image string, both set once in the
 * constructor.
 */
package com.prironix.hitungzakat.item;

import java.io.Serializable;

public final class Photo implements Serializable {

    private static final long serialVersionUID = 1L;
    public final int name;
    public final String image;

    public Photo(int name, String image) {
        this.name = name;
        this.image = image;
    }
}
