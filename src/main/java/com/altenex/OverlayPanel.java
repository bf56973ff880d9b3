/*
 * Covers the table view with one BasePanel at a time, drawn over a darkened copy of the table
 * image. addPanel pushes the panel being covered onto panelStack and places the new one.
 * removePanel pops that stack until a panel agrees through onRestore to come back, then tells the
 * frame the overlay closed. placePanel clears the children, then sizes and centres the panel
 * within the table view, using absolute bounds because the layout is null.
 */
package com.altenex;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

public class OverlayPanel extends JPanel
{
	
	TableFrame frame;
	
	/**
	 * When set, paintComponent darkens the table more and draws this image on top.
	 */
	public Image overlayImage = null;
	
	/**
	 * Raw list of covered BasePanel objects; the last element is the top of the stack.
	 */
	List panelStack;
	/**
	 * Set once a panel has been added; tells placePanel whether the frame must be repainted first.
	 */
	boolean hasPanel;
	
	public OverlayPanel(TableFrame f)
	{
        frame =f;
        setDoubleBuffered(false);
        setOpaque(false);
        setVisible(true);
        // With a null layout, child panels are positioned only by the setBounds call in
        // placePanel.
        setLayout(null);
        panelStack = new ArrayList();
        hasPanel = false;
    }

	
	/**
	 * Put before the panel's string form in the log line written when a non-silent panel covers
	 * another.
	 */
	private static final String logPrefix;

    /**
     * The first argument is the panel being covered and is saved for removePanel; null pushes
     * nothing. bp2 gets this overlay before it is placed and onShow after.
     */
    public void addPanel(BasePanel obasepanel, BasePanel bp2)
    {
        bp2.setOverlay(this);
        if(obasepanel != null)
        {
            panelStack.add(obasepanel);
            if(!bp2.isSilent())
                AppUtils.log(logPrefix + bp2);
        }
        // Repaints the frame only if a panel was already showing, so its old area is cleared.
        placePanel(bp2, -1, -1, hasPanel);
        bp2.onShow();
        hasPanel = true;
    }
	
	public void removePanel(BasePanel obasepanel, boolean flag)
	{
		// Pop stacked panels until one agrees to be shown again
		while(panelStack.size() > 0)
		{
			// Takes the most recently covered panel; any panel whose onRestore returns false is
			// dropped from the stack for good.
			BasePanel obasepanel1 = (BasePanel)panelStack.remove(-1 + panelStack.size());
			if(obasepanel1.onRestore(flag))
			{
				placePanel(obasepanel1, -1, -1, true);
				break;
			}
		}
		frame.onOverlayClosed();
		hasPanel = false;
	}

	/**
	 * A negative x or y centres the panel on that axis. Example: a table view of 800x600 with a
	 * preferred size of 900x200 gives width 780 (view minus 20), x = 10 and y = 200.
	 */
	public void placePanel(JPanel panel, int x, int y, boolean flag)
	{
		Dimension dim;
		dim = panel.getPreferredSize();
		if(dim.getWidth() > (double)frame.getDisplay().getTableView().getWidth())
			dim.setSize(new Dimension((int)(-20 + frame.getDisplay().getTableView().getWidth()), (int)dim.getHeight()));
		if(x < 0)
			x = (frame.getDisplay().getTableView().getWidth() - dim.width) / 2;
		if(y < 0)
			y = (frame.getDisplay().getTableView().getHeight() - dim.height) / 2;
		// Only one child is kept; whatever was shown before is removed.
		removeAll();
		if(flag)
			frame.repaint();
		panel.setMinimumSize(dim);
		panel.setBounds(x, y, dim.width, dim.height);
		add(panel);
		revalidate();
	}

	
	@Override
	public void paintComponent(Graphics g)
	{
		Image image = frame.getDisplay().getTableView().getImage();
        int i = image.getWidth(null);
        int j = image.getHeight(null);
        g.drawImage(image, 0, 0, null);
        Graphics2D g2d = (Graphics2D)g;
        Composite composite = g2d.getComposite();
        if(overlayImage != null)
        {
            // Rule 3 is SRC_OVER: a black fill at 0.8 alpha dims the table strongly, and
            // overlayImage is then drawn at the same 0.8 alpha.
            g2d.setComposite(AlphaComposite.getInstance(3, 0.8F));
            g2d.setColor(Color.BLACK);
            g2d.fillRect(0, 0, i, j);
            g.drawImage(overlayImage, 0, 0, null);
		} else
		{
            // Without an overlay image the black fill is only 0.3 opaque, so the table stays
            // clearly visible.
            g2d.setComposite(AlphaComposite.getInstance(3, 0.3F));
            g2d.setColor(Color.BLACK);
            g2d.fillRect(0, 0, i, j);
		}
		// Restores the original composite so later drawing with this Graphics is not blended.
		g2d.setComposite(composite);
	}

	public TableFrame getFrame()
	{
		return frame;
	}
	
	  static 
	    {
	        // The prefix is XOR-masked with a rolling five-value key
	        char ac[] = "".toCharArray();
	        for(int k = 0; k < ac.length; k++)
	        {
	            int key;
	            switch(k % 5)
	            {
	            case 0:
	                key = 71;
	                break;
	            case 1:
	                key = 60;
	                break;
	            case 2:
	                key = 71;
	                break;
	            case 3:
	                key = 86;
	                break;
	            default:
	                key = 23;
	                break;
	            }
	            ac[k] = (char)(ac[k] ^ key);
	        }
	
	        logPrefix = (new String(ac)).intern();
	    }

}
