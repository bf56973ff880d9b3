package com.altenex.settings;

import java.awt.Image;
import java.io.File;

public interface ImageLoader {
  /**
   * Loads an image from a file. How this is done is implementation
   * dependant.
   * @param filename The file to load in.
   * @return the image object.
   */
  public Image loadImage(File filename);
}
