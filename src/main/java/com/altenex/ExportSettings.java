/*
 * Holds one set of export options: names, format and game choice, page list and position, numeric
 * limits and flags. It converts them to and from XML. The choice setters accept only entries of
 * pageSizes and orientations. Several numeric setters clamp or link values, so spacing sets a
 * floor for padding and height. toXml writes each value as an attribute of one element, with the
 * link chain and page list as children and the title as text. fromAttributes rebuilds an instance
 * from those attributes, while readAttributes and addLink fill the page list and link chain from
 * further attribute sets.
 */
package com.altenex;

import java.util.List;

import org.xml.sax.Attributes;

import com.altenex.audio.XmlElement;

public class ExportSettings {
	
	/**
	 * Defaults to true, and fromAttributes keeps that default when the attribute is absent.
	 */
	private boolean     enabled = true;
    /**
     * Head of a chain of entries: addLink and setLinkRange build it with Entry.append, and the
     * copy constructor shares the same object.
     */
    private Entry       link = null;
    
    private String          title;
    private String          subtitle;
    /**
     * Set from AppUtils.getString with the key in strings[3]; toString returns this value.
     */
    private String          creator = AppUtils.getString( strings[3] );
    /**
     * Defaults to the first allowed value, and setPaperSize stores only entries of pageSizes.
     */
    private String          paperSize = pageSizes[0];
    private String          orientation = orientations[0];
    /**
     * Both orientation setters update this together with orientation, so the index always names
     * the position of the stored string.
     */
    private int             orientationIndex = 0;                 
    private double          scale = 0.0;
    /**
     * Created lazily by getPageList, so reads inside the class go through that method rather than
     * the field.
     */
    private PointList       pageList = null;
    /**
     * Cached current point: getPosition fills it on first use, and setPageIndex and findPosition
     * replace it.
     */
    private Point2          position = null;
    
    private int     width = 1000;
    private int     height = 10;
    private int     batchSize = 100;
    private int     maxBytes = 500000;
    private int     margin = 0;
    /**
     * Backs getPadding and setPadding; its default of 10 already meets the spacing floor of 3.
     */
    private int     copies = 10;
    private int     spacing = 3;
    private int     resolution = 6600;
    /**
     * Backs getCopies and setCopies, which keep it between 2 and 10.
     */
    private int     zoomLimit = 10;
    private int     layout = 1;
    private int     pageIndex= 0;
    private boolean modified = false;
    private boolean locked = false;
    private boolean visible = false;
    private boolean hidden = false;
    private boolean selected = false;
    
    /**
     * Allowed values for setPaperSize; index 0 is the default.
     */
    public static final String pageSizes[] = { 
        "standard",
        "shootout",
    };
    
    /**
     * Allowed values for setOrientation; each value's position is its orientationIndex, and index
     * 0 is what isPortrait tests for.
     */
    public static final String orientations[] = { 
        "No Limit", 
        "Limit" 
    };


    public ExportSettings() 
    {
    }

    
    /**
     * The page list is rebuilt through the PointList constructor, while position and link are the
     * same objects the source holds. Reading through getPosition and getPageList can fill those
     * fields on the source if they were still null.
     */
    public ExportSettings( ExportSettings settings )
    {
        title = settings.getTitle();
        subtitle = settings.getSubtitle();
        creator = settings.getAuthor();
        paperSize = settings.getPaperSize();        
        orientation = settings.getOrientation(); 
        orientationIndex =  settings.getOrientationIndex();                         
        scale = settings.getScale();   
        pageList = new PointList( settings.getPageList() );   
        position = settings.getPosition(); 
        
        width = settings.getWidth();
        height = settings.getHeight();        
        batchSize = settings.getBatchSize();
        maxBytes = settings.getMaxBytes();
        margin = settings.getMargin();
        // The copies field holds the padding value and zoomLimit holds the copies value, matching
        // their accessors.
        copies = settings.getPadding();
        spacing = settings.getSpacing();
        resolution = settings.getResolution();
        zoomLimit = settings.getCopies();
        layout = settings.getLayout();
        pageIndex= settings.getPageIndex();
        modified = settings.isModified();
        visible = settings.isVisible();
        locked = settings.isLocked();
        link = settings.getLink();      
        enabled = settings.enabled;
        hidden  = settings.isHidden();
        selected = settings.selected;
    }

 
    public boolean isEnabled() {
        return this.enabled;
    }
    public void setEnabled( boolean val ) {
       this.enabled = val;
    }
    public boolean isVisible() {
        return this.visible;
    }
    public void setVisible( boolean val ) {
       this.visible = val;
    }
    /**
     * True only for the first orientations entry; any other orientation reads as not portrait.
     */
    public boolean isPortrait() {
        return orientation.equals( orientations[0]);
    }
    public String getOrientation() {
        return orientation;
    }
    public Entry getLink() {
        return link;
    }
    
    public boolean isModified() {
        return modified;
    }
    public void setModified( boolean val ) {
        this.modified = val;
    }
    /**
     * Scans orientations for an exact, case-sensitive match. An unknown value is only logged and
     * leaves both fields unchanged, and a null argument throws NullPointerException.
     */
    public void setOrientation( String orientation )
    {
        int index = -1;
        for ( int i = 0; i < orientations.length; i++) {
            String val = orientations[i];
            if ( orientation.equals( val ) ) {
                index = i;
                break;
            }
        }
        if ( index != -1 ) {
            this.orientation = orientation;
            orientationIndex = index;
        }
        else {
            AppUtils.log( strings[25] + orientation 
                    + strings[0]);
        }
        
    }
    
    
    /**
     * The index is used as given, so any value outside 0 to 1 throws
     * ArrayIndexOutOfBoundsException before either field changes.
     */
    public void setOrientationIndex(int index)
    {
        this.orientation = orientations[index];
        this.orientationIndex = index;
        
    }

    public int getOrientationIndex() {
        return orientationIndex;
    }
 
    public List    getPages() {
        
        return getPageList().getPoints();
    }
    
    /**
     * Resetting the index to 0 also moves position to the first point when the list is not empty.
     */
    public void    setPages( List pages ) {
       
        getPageList().setPoints( pages );
        setPageIndex( 0 );
    }
    
    
    /**
     * Installs a list built from pages but leaves pageIndex and position as they were.
     */
    public void    setPageList( PointList pages )
    {
        pageList = new PointList( pages );
    }
    
    public int getPageCount() {
        
        return getPageList().size2();
    }
    
    /**
     * The index is always stored, but position moves only when the list holds more points than
     * index. For example, with 3 points index 2 updates position, while index 3 keeps the old one.
     */
    public void setPageIndex( int index )
    {
        pageIndex = index;
        if ( getPageList().getPoints().size() > index )
            position = getPageList().getPoint(pageIndex);
    }
    
    public int getPageIndex()
    {
        return pageIndex;
    }
    
    /**
     * Takes position from the page list's setSinglePoint for hand and resets the index to 0 to
     * match.
     */
    public void    findPosition( int hand ) {
        
        position = getPageList().setSinglePoint(hand);
        
        pageIndex = 0;
    }
    
    /**
     * Resolves lazily and caches: an empty list gives the origin (0.0, 0.0), otherwise the first
     * point. Later calls return the cached point until a setter replaces it.
     */
    public Point2 getPosition()
    {
        if ( position == null ) {
            if ( getPageList().getPoints().size() == 0 )
                position = new Point2(0.0,0.0);
            else
                position = getPageList().getPoint(0);
        }
        
        return position;
    }

    
    public String getPaperSize()
    {
        return paperSize;
    }

    /**
     * Trims whitespace on each read while the field keeps the raw text; null stays null.
     */
    public String getTitle()
    {
        if ( title == null )
            return null;
        return title.trim();
    }

    public void setTitle( String title )
    {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * Same exact-match check as setOrientation, against pageSizes. An unknown name is logged
     * between strings[1] and strings[0] and then ignored.
     */
    public void setPaperSize( String paperSize )
    {
        int index = -1;
        for ( int i = 0; i < pageSizes.length; i++) {
            String val = pageSizes[i];
            if ( paperSize.equals( val ) ) {
                index = i;
                break;
            }
        }
        if ( index != -1 )
            this.paperSize = paperSize;
        else {
            AppUtils.log( strings[1] 
                    + paperSize + strings[0]);
        }
    }
    
    


    public double getScale() {
        return scale;
    }

    public void setScale( double scale ) {
        this.scale = scale;
    }

    public int getResolution() {
        return resolution;
    }


    /**
     * Clamps to 2..6600, e.g. 10000 becomes 6600 and 0 becomes 2.
     */
    public void setResolution( int resolution ) {
        if ( resolution > 6600 )
            resolution = 6600;
        if ( resolution < 2 )
            resolution = 2;
        this.resolution = resolution;
    }

    public int getCopies() {
        return zoomLimit;
    }


    /**
     * Clamps to 2..10 before storing in zoomLimit, e.g. 15 is stored as 10.
     */
    public void setCopies( int copies ) {
        if ( copies > 10 )
            copies = 10;
        if ( copies < 2 )
            copies = 2;
        this.zoomLimit = copies;
    }


    public int getMargin() {
        return margin;
    }


    /**
     * Only negative values are replaced, and with 50: -1 becomes 50 while 0 is kept.
     */
    public void setMargin( int margin ) {
        if ( margin < 0 )
            margin = 50;
        this.margin = margin;
    }


    public int getSpacing() {
        return spacing;
    }


    /**
     * The field is set before padding and height are raised, because setPadding and setHeight
     * clamp against getSpacing. For example, spacing 12 with padding 10 and height 10 leaves all
     * three at 12.
     */
    public void setSpacing( int spacing ) {
        if ( spacing < 2 )
            spacing = 2;
        this.spacing = spacing;
        if ( getPadding() < spacing )
            setPadding( spacing );
        if ( getHeight() < spacing )
            setHeight( spacing );
    }


    public int getPadding() {
        return copies;
    }


    /**
     * Never stores less than the current spacing, e.g. 1 with spacing 3 becomes 3.
     */
    public void setPadding( int padding ) {
        if ( padding < getSpacing() )
            padding = getSpacing();
        this.copies = padding;
    }


    public String getAuthor() {
        return creator;
    }


    public void setAuthor( String creator ) {
        this.creator = creator;
    }


    public int getWidth() {
        return width;
    }


    public void setWidth( int width ) {
        this.width = width;
    }


    public int getHeight() {
        return height;
    }


    /**
     * Same floor as padding: height never drops below the current spacing.
     */
    public void setHeight( int height ) {
        if ( height < getSpacing() )
            height = getSpacing();
        this.height = height;
    }


    public int getBatchSize() {
        return batchSize;
    }


    public void setBatchSize( int batchSize ) {
        this.batchSize = batchSize;
    }


    public int getMaxBytes() {
        return maxBytes;
    }


    public void setMaxBytes( int maxBytes ) {
        this.maxBytes = maxBytes;
    }


    public int getLayout() {
        return layout;
    }
    
    public void setLayout( int val ) {
        this.layout = val;
    }

    public boolean isLocked() {
        return locked;
    }
    public void setLocked( boolean val ) {
        locked = val;
    }


    @Override
    public String toString() {
        // Returns the author, which is null if setAuthor was given null.
        return getAuthor();
    }


    public void setSelected( boolean selected )
    {
        this.selected = selected;
    }
    
    public boolean isSelected()
    {
        return selected;
    }
 

    /**
     * Attribute names come from strings by index and are the same indices fromAttributes reads, so
     * the two stay paired. The title text is the trimmed value from getTitle.
     */
    public XmlElement toXml()
    {
        XmlElement root = new XmlElement( strings[24] );
        root.setAttribute( strings[7], getAuthor() );
        root.setAttribute( strings[8], getPaperSize() );
        root.setAttribute( strings[20], isLocked() );
        root.setAttribute( strings[19], getOrientation() );
        root.setAttribute( strings[13], getScale() );
        root.setAttribute( strings[4], isHidden() );
        root.setAttribute( strings[5], getWidth() );
        root.setAttribute( strings[21], getPadding() );
        root.setAttribute( strings[16], getBatchSize() );
        root.setAttribute( strings[12], getMaxBytes() );
        root.setAttribute( strings[18], getMargin() );
        root.setAttribute( strings[10], getSpacing() );
        root.setAttribute( strings[23], getResolution() );
        root.setAttribute( strings[6], getCopies() );
        root.setAttribute( strings[17], isModified() );
        root.setAttribute( strings[11], isVisible() );
        root.setAttribute( strings[9], getLayout() );
        root.setAttribute( strings[15], getPageIndex() );
        root.setAttribute( strings[22], isEnabled() );
        root.setAttribute( strings[14], isSelected() );
        if ( getLink() != null )
            root.addChild( getLink().toXml() );
        root.addChild( getPageList().toHandRange() );

        if ( getTitle() != null ) {
            root.setText( getTitle() );
        }
        return root;
    }


    /**
     * Starts from defaults and applies only the attributes present. The exceptions are locked,
     * layout, padding and page index, which are set to false, 1, 9 and 0 when missing. A flag is
     * true when its text starts with lowercase t, so "true" gives true but "True" gives false.
     * Malformed numbers throw NumberFormatException.
     */
    public static ExportSettings fromAttributes( Attributes attrs )
    {
        ExportSettings xs = new ExportSettings();
        
        String val1 = attrs.getValue( strings[7] );
        if ( val1 != null )
            xs.setAuthor( val1 );
        String val2 = attrs.getValue( strings[8] );
        if ( val2 != null )
            xs.setPaperSize( val2 );
        String val3 = attrs.getValue( strings[20] ); 
        if ( val3 != null )
            xs.setLocked( val3.startsWith( "t" ) );
        else
            xs.setLocked( false );
        val1 = attrs.getValue( strings[19] );
        if ( val1 != null )
            xs.setOrientation( val1 );
        String scale = attrs.getValue( strings[13] );
        if ( scale != null )
            xs.setScale( Double.parseDouble( scale ) );
        val3 = attrs.getValue( strings[4] );
        if ( val3 != null )
            xs.setHidden( val3.startsWith( "t" ) );
        val3 = attrs.getValue( strings[5] );
        if ( val3 != null )
            xs.setWidth( Integer.parseInt( val3 ) );
        val3 = attrs.getValue( strings[16] );
        if ( val3 != null )
            xs.setBatchSize( Integer.parseInt( val3 ) );
        val3 = attrs.getValue( strings[12] );
        if ( val3 != null )
            xs.setMaxBytes( Integer.parseInt( val3 ) );
        val3 = attrs.getValue( strings[18] );
        if ( val3 != null )
            xs.setMargin( Integer.parseInt( val3 ) );
        // Spacing is applied before padding, so its floor also governs the padding set below. With
        // spacing 12 and no padding attribute, padding rises to 12, and the later setPadding(9) is
        // clamped back to 12.
        val3 = attrs.getValue( strings[10] );
        if ( val3 != null )
            xs.setSpacing( Integer.parseInt( val3 ) );
        val3 = attrs.getValue( strings[23] );
        if ( val3 != null )
            xs.setResolution( Integer.parseInt( val3 ) );
        val3 = attrs.getValue( strings[6] );
        if ( val3 != null )
            xs.setCopies( Integer.parseInt( val3 ) );
        val3 = attrs.getValue( strings[17] );
        if ( val3 != null )
            xs.setModified( val3.startsWith( "t" ) );
        val3 = attrs.getValue( strings[11] );
        if ( val3 != null )
            xs.setVisible( val3.startsWith( "t" ) );
        val3 = attrs.getValue( strings[22] );
        if ( val3 != null )
            xs.setEnabled( val3.startsWith( "t" ) );
        val3 = attrs.getValue( strings[9] );
        if ( val3 != null )
            xs.setLayout( Integer.parseInt( val3 ) );
        else
            xs.setLayout( 1 );
        val3 = attrs.getValue( strings[21] );
        if ( val3 != null )
            xs.setPadding( Integer.parseInt( val3 ) );
        else
            xs.setPadding( 9 );
        // The page list is still empty here, so for a non-negative index only the index is stored,
        // and getPosition resolves position later.
        val3 = attrs.getValue( strings[15] );
        if ( val3 != null )
            xs.setPageIndex( Integer.parseInt( val3 ) );
        else
            xs.setPageIndex( 0 );   
        val3 = attrs.getValue( strings[14] );
        if ( val3 != null )
            xs.setSelected( val3.startsWith( "t" ) );
        
        return xs;
    }


    public void readAttributes( Attributes attrs ) {
       
        // Creates the page list first if needed, then lets it parse the attributes.
        getPageList().parseAttributes( attrs );
    }

    public void addLink(Attributes attrs) {
        
        // The first call starts the chain; later calls append to the existing head.
        if ( link == null )
            link = new Entry(attrs);
        else
            link.append( new Entry( attrs ) );
    }


    public static Object[] getOrientations() {
       
        // Returns the shared static array itself, so storing into it changes the allowed
        // orientations for every instance.
        return orientations;
    }


    /**
     * Replaces any existing chain with a from entry followed by a to entry.
     */
    public void setLinkRange( String fromLink, String toLink )
    {
        link = new Entry( fromLink );
        link.append( new Entry( toLink ) );
    }


    public PointList getPageList() {
       
        if ( pageList == null )
            pageList = new PointList();
        return pageList;
    }


    public void setLink( Entry link ) {
       
        this.link = link;
    }

    public boolean hasLink() {
        
        // True only when a chain exists and contains the text AppUtils.getString returns for the
        // key in strings[2].
        return link != null && link.contains( AppUtils.getString( strings[2] ) );
    }


    public boolean isHidden()
    {
        return hidden;
    }
    
    public void setHidden( boolean hidden )
    {
        this.hidden = hidden;
    }

    
    /**
     * Attribute names and log text addressed by index throughout the class. Reordering entries
     * changes the names toXml writes and fromAttributes reads.
     */
    private static final String[] strings = {

            " (ignored)",
            "Unknown format: ",
            "Tournament.multiTable",
            "Tournament.owner",
            "hidden",
            "chips",
            "seats",
            "owner",
            "format",
            "startLevel",
            "minPlayers",
            "visible",
            "chipsMax",
            "budget",
            "selected",
            "buyIn",
            "chipsStep",
            "modified",
            "added",
            "game",
            "locked",
            "maxPlayers",
            "enabled",
            "playerCap",
            "header",
            "Unknown game type: ",
    };


}
