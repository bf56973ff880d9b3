package com.altenex;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.VolatileImage;

/**
 * Board renderer that keeps its back buffer in a volatile image.
 */

public class VolatileCanvas extends BoardRenderer 
{
   /**
   * Create the display.
   * 
   *	@param	gm	The owning dialog.
   */
  public VolatileCanvas
  ( Dialog gm )
  {
    super(gm);
  }
  
	/**
	 * Copy the back buffer, or only its dirty region, to the given graphics.
	 */
  @Override
  public synchronized void drawFrame(Graphics2D g, boolean dirtyOnly) 
  {
		boolean regenerated = false;
		Rectangle dirty = null;
		
		VolatileImage vbuf = (VolatileImage) buffer;
		boolean contentsLost;
		
		do {
			// check the state of the image against the graphics
			// configuration of the main component
			int returnCode = vbuf.validate(getGraphicsConfig());

			// the back buffer may have become incompatible with the
			// device hosting the component. In this case recreate it.
			if (returnCode == VolatileImage.IMAGE_INCOMPATIBLE) {
				buffer = createSizedBuffer(maxWidth,maxHeight);
				vbuf = (VolatileImage) buffer; 
				System.err.println(messages[1]);
			}
			
			// no point drawing if repaint isn't set, unless we're
			// drawing again after the contents were lost
			if ((repaintDirty()) || (regenerated) || (!dirtyOnly)) {
				regenerated = true;
					
				if (dirty == null) {
					dirty = this.dirtyBounds;
				}
				
				if (dirtyOnly) {
					// just copy out the dirty region, if there is one
					if (dirty != null) {

						// clamp the bounds to the buffer size
						if (dirty.y+dirty.height > maxHeight) {
							dirty.height = maxHeight-dirty.y;
						}
						if (dirty.x+dirty.width > maxWidth) {
							dirty.width = maxWidth-dirty.x;
						}
						g.drawImage(vbuf, dirty.x, dirty.y, dirty.x+dirty.width, dirty.y+dirty.height, 
							   		        dirty.x, dirty.y, dirty.x+dirty.width, dirty.y+dirty.height, null);
					} else {
						System.err.println(messages[0]);
					}
				} else {
					// copy the whole back buffer
						g.drawImage(vbuf, 0, 0, null);
						
				}
			} 
			contentsLost = vbuf.contentsLost();
			if (contentsLost) { 
				System.err.println(messages[2]);
			}	

		// repeat the drawing if the buffer lost its contents
		} while ((regenerated) && (contentsLost));
	}
  
  /**
   * Return the GraphicsConfiguration.
   */
  private GraphicsConfiguration getGraphicsConfig() 
  {
    return LauncherFrame.getInstance().getGraphicsConfiguration();
  }

	@Override
	public void attach(Component c) 
	{
		super.attach(c);
				
	}
  
	@Override
	public Image createSizedBuffer(int width, int height) 
	{
		// try and create in video memory
		return getGraphicsConfig().createCompatibleVolatileImage(width,height);
	}
  
  private final static String[] messages;
  // decodes the obfuscated message strings
  static {
    String s[] = new String[3];
    int index = 0;
    int step = -1;
    while (true) {
      char ac[] = "".toCharArray();
      for(int l = 0; l < ac.length; l++) {
        int mask;
        switch (l % 5) {
          case 0: mask = 53; break;
          case 1: mask = 84; break;
          case 2: mask = 22; break;
          case 3: mask = 78; break;
          default: mask = 41; break;
        }
        ac[l] ^= (char) mask;
      }
  
      String s2 = (new String(ac)).intern();
      s[index] = s2;
      if (step == 1) {
        break;
      }
      step++;
      index++;
    }
    messages = s;
  }


}
