package com.altenex;

import com.altenex.audio.ErrorLog;
import com.altenex.settings.ImageLoader;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import javax.imageio.ImageIO;

public class BoardRenderer implements ImageLoader {
    public static volatile boolean enabled = false;
    public static volatile boolean forced = true;

    // size of the offscreen buffer
    int maxWidth;
    int maxHeight;
    // the offscreen image the layers are drawn into
    protected Image buffer;

    // the dirty regions list that tracks the areas to be repainted
    protected List dirtyRects;

    // list of layers, drawn in order (i.e., first layer is bottommost)
    protected List layers;

    // the component used to create images
    protected Component target;

    // the union of the dirty regions in the dirty rects list
    protected Rectangle dirtyBounds;

    // the main panel object
    protected Dialog panel;

    // the background layer
    public Backdrop background;

    public HudLayer hud;

    public BoardLayer boardLayer;

    public HintPopup effectLayer;

    public StatusLayer statusLayer;

    public Sprites overlay;

    /**
     * Constructor for new renderer based on and associated with the specified panel.
     */
    public BoardRenderer(Dialog p) {
        panel = p;
        maxWidth = panel.compact ? 770 : 806;
        maxHeight = panel.compact ? 520 : 670;
        background = new Backdrop();

        if (panel.compact) {
            Backdrop.imagePath = strings[3];
        }

        dirtyRects = new LinkedList();
        layers = new ArrayList();
        target = p;
        buffer = null;
    }

    public synchronized void paint(Graphics g) {
        if (g != null && panel.isShowing()) drawFrame((Graphics2D) g, true);
    }

    /**
     * Brings the buffer up to date and draws it.
     */
    public synchronized void paintNow(Graphics2D g2) {
        drawFrame(g2, false);
    }

    public void drawFrame(Graphics2D g2, boolean fromPaint) {
        repaintDirty();
        g2.drawImage(buffer, 0, 0, null);
    }

    public boolean repaintDirty() {
        Graphics2D bufferGraphics = (Graphics2D) buffer.getGraphics();
        Dialog.prepareGraphics(bufferGraphics);

        for (int layerIndex = 0; layerIndex < layers.size(); layerIndex++) {
            Drawable layer = (Drawable) layers.get(layerIndex);
            layer.update(this);
        }

        if (dirtyRects.size() != 0) {
            if (dirtyRects.size() >= 200) {
                dirtyRects.clear();
                invalidate();
            }

            // add the regions of layers touched by the dirty regions
            computeDirtyRegions();

            // copy the background image into the dirty regions
            drawDirtyRegions(bufferGraphics);

            // redraw the layers on top of the background
            drawLayers(bufferGraphics);
            // clear the dirty rectangles list so we can compute a new one
            dirtyRects.clear();
            // release the graphics object
            bufferGraphics.dispose();
            return true;
        } else {
            bufferGraphics.dispose();
            return false;
        }
    }

    protected void drawDirtyRegions(Graphics2D bufferGraphics) {
        Iterator it = dirtyRects.iterator();

        // draw background image into all dirty regions, clipped to the buffer size
        while (it.hasNext()) {
            ClickRegion dr = (ClickRegion) it.next();

            if (!dr.opaque) {
                Rectangle r = dr.bounds;

                if (r.y + r.height > maxHeight) {
                    r.height = maxHeight - r.y;
                }

                if (r.x + r.width > maxWidth) {
                    r.width = maxWidth - r.x;
                }

                bufferGraphics.drawImage(background.image, r.x, r.y, r.x + r.width,
                                         r.y + r.height, r.x, r.y, r.x + r.width,
                                         r.y + r.height, null);
            }
        }
    }

    protected void drawLayers(Graphics2D bufferGraphics) {
        // let every layer prepare before drawing
        for (int i = 0; i < layers.size(); i++) {
            Drawable dz = (Drawable) layers.get(i);
            dz.sync();
        }

        // redraw the layers on top of the background
        // must be in order, but only the ones in the dirty regions
        for (int i = 0; i < layers.size(); i++) {
            Iterator it = dirtyRects.iterator();

            while (it.hasNext()) {
                ClickRegion dirtyRegion = (ClickRegion) it.next();
                Drawable dz = (Drawable) layers.get(i);

                // image label buttons are skipped in low graphics mode
                if (!AppUtils.isLowGraphicsMode() || !(dz instanceof ImageLabelButton)) {
                    if (dz.intersects(dirtyRegion.bounds)) {
                        dz.draw(bufferGraphics);
                    }
                }
            }
        }
    }

    // utilities
    public BufferedImage loadImage(File f) {
        BufferedImage i = null;

        try {
            i = ImageIO.read(f);
        } catch (Exception e) {
            ErrorLog.log(strings[0], e);
        }

        return i;
    }

    public Image loadCompatible(File f) {
        BufferedImage im = loadImage(f);
        if (im == null)
            return null;
        Image inew = target.createImage(im.getSource());
        return inew;
    }

    public Image createBuffer(int w, int h) {
        return target.createImage(w, h);
    }

    public Image createSizedBuffer(int w, int h) {
        return createBuffer(w, h);
    }

    /**
     * Builds the layer list, bottommost first.
     */
    public void initLayers() {
        // the backdrop goes first, every other layer draws above it
        layers.add(background);

        overlay = new Sprites();
        layers.add(overlay);

        layers.add(TimedAnimation.INSTANCE);

        for (int i = 0; i < 10; i++) {
            layers.add(new SeatMarker(i));
            layers.add(new PlayerMarker(i));
        }

        layers.add(panel.getControlPanel().getButtonPanel());

        // add the extra layers held by the panel
        ArrayList radioGroups = panel.extraLayers;
        for (int i = 0; i < radioGroups.size(); i++) {
            layers.add(radioGroups.get(i));
        }

        hud = new HudLayer();
        boardLayer = new BoardLayer();
        statusLayer = new StatusLayer();
        layers.add(hud);
        layers.add(boardLayer);
        layers.add(statusLayer);

        for (int i = 0; i < 10; i++) {
            layers.add(new ItemLayer(i));
        }

        layers.add(new ScoreLayer());

        layers.add(new TimerLayer());

        layers.add(new MessageLayer());

        effectLayer = new HintPopup();
        layers.add(effectLayer);

        layers.add(new TooltipPanel());

        for (int i = 0; i < 10; i++) {
            layers.add(new TooltipOverlay(i));
        }
    }

    public void attach(Component c) {
        // images are created through the given component while attaching
        target = c;
        buffer = createSizedBuffer(maxWidth, maxHeight);
        addDirtyRect(ClickRegion.fullArea(this));
        // load graphics assets
        PlayerMarker.loadImages(this);
        SeatMarker.loadIcon(this);
        Sprites.loadImages(this);

        for (int i = 0; i < layers.size(); i++) {
            Drawable dz = (Drawable) layers.get(i);
            dz.init(this);
        }

        Graphics2D g2 = (Graphics2D) buffer.getGraphics();
        g2.drawImage(background.image, 0, 0, null);
        g2.dispose();
        target = panel;
    }

    public synchronized void addDirtyRect(ClickRegion dr) {
        assert dr.bounds != null : strings[4];

        if (dr.bounds == null) {
            return;
        }

        if (dirtyRects.size() < 200) {
            dirtyRects.add(dr);
        }
    }

    public void markDirty(OverlayBase c) {
        Rectangle bounds = c.bounds;
        addDirtyRect(new ClickRegion(bounds, false));
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public Dialog getPanel() {
        return panel;
    }

    public void tick() {
        for (int i = 0; i < layers.size(); i++) {
            Drawable dz = (Drawable) layers.get(i);
            dz.tick();
        }
    }

    /**
     * Marks the whole area dirty to force a full repaint
     */
    public synchronized void invalidate() {
        addDirtyRect(ClickRegion.fullArea(this));
    }

    /**
     * Enables or disables the board renderer. Disabling is refused
     * with a message unless it is forced.
     */
    public static void setEnabled(boolean b) {
        if (!b && !forced) {
            AppUtils.log(strings[1]);
            return;
        }

        enabled = b;
    }

    public static void setForced(boolean aflag) {
        forced = aflag;
    }

    /**
     * Get the offscreen buffer.
     */
    public Image getBuffer() {
        return buffer;
    }

    /**
     * Extends the dirty regions with those of the layers they touch, then drops
     * regions that are equal to or inside the first region in sorted order.
     */
    protected void computeDirtyRegions() {
        List d = new LinkedList(dirtyRects);

        // 1. loop through the dirty regions and add any new regions that need to be updated
        while (d.size() > 0) {
            // get the first elt of the dirty rectangles list
            ClickRegion dr = (ClickRegion) d.get(0);
            d.remove(0);
            Rectangle r = dr.bounds;

            // check for each layer whether it intersects with the dirty region
            for (int i = 0; i < layers.size(); i++) {
                Drawable z = (Drawable) layers.get(i);

                if (z.intersects(r)) {
                    ClickRegion ir = z.getDirtyRegion(r);
                    assert ir == null || ir.bounds != null : strings[2];

                    if (ir != null && ir.bounds != null) {
                        // regions already inside the current one need no extra entry
                        if (!r.contains(ir.bounds)) {
                            if (!containsRect(dirtyRects, ir)) {
                                // add new dirty region to the queue
                                d.add(ir);
                                dirtyRects.add(ir);
                            }
                        }
                    }
                }
            }
        }

        // 2. remove rectangles that equal or lie inside the first one
        Collections.sort(dirtyRects, new DirtyRectComparator(this));
        ListIterator i = dirtyRects.listIterator();
        Rectangle curr = null;
        dirtyBounds = null;

        while (i.hasNext()) {
            ClickRegion dr = (ClickRegion) i.next();
            Rectangle r = dr.bounds;

            // add to dirty bounds
            if (dirtyBounds == null) {
                dirtyBounds = r;
            } else {
                dirtyBounds = dirtyBounds.union(r);
            }

            if (curr == null) {
                curr = r;
                continue;
            }

            if (curr.equals(r) || curr.contains(r)) {
                    i.remove();
                    }
        }

    }

    // Whether the list already holds a region with equal bounds
    private boolean containsRect(List a, ClickRegion b) {
        ClickRegion cIri;

        for (int i = 0; i < a.size(); i++) {
            cIri = (ClickRegion) a.get(i);

            if (cIri.bounds.equals(b.bounds)) {
                return true;
            }
        }

        return false;
    }

    // strings are stored XOR-masked with a five-value key
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int j = 0; j < chars.length; j++) {
            int key;
            switch (j % 5) {
                case 0:
                    key = 27;
                    break;
                case 1:
                    key = 30;
                    break;
                case 2:
                    key = 50;
                    break;
                case 3:
                    key = 52;
                    break;
                default:
                    key = 97;
                    break;
            }
            chars[j] ^= key;
        }
        return new String(chars).intern();
    }

    private static final String strings[] = {
        decode("X\u007f\\Z\u000eo>@Q\u0000\u007f>F\\\u0004;w_U\u0006~"), decode(""), decode(""), decode("rsSS\u0004h1TQ\ro3Q[\u000ck\u007fQ@OkpU"), decode("")
    };
}
