/*
 * Holds a fixed pairing of a texture index and an image index, set once by the package-private
 * constructor.
 */
package com.garvavio.Uciana.Resources;

public class PlanetTextureMap {
    private int textureIndex, imageIndex;


    PlanetTextureMap(int texture, int image) {
        textureIndex = texture;
        imageIndex = image;
    }

    public int getImageIndex() {
        return imageIndex;
    }

    public int getTextureIndex() {
        return textureIndex;
    }

}
