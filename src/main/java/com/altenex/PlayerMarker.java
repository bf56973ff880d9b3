package com.altenex;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.File;

import com.altenex.settings.ColorTheme;

public class PlayerMarker extends OverlayBase
{
	public static void loadImages(BoardRenderer renderer ) {
		baseImage = renderer.loadCompatible( AppUtils.resourceFile(strings[15]) );
		hoverImage = renderer.loadCompatible( AppUtils.resourceFile(strings[14]) );
		activeImage = renderer.loadCompatible( AppUtils.resourceFile(strings[13])    );
	}
	
	public PlayerMarker( int i ) {
		index = i;
		alpha = 0;
		animating = false;
		focused = false;
		avatar  = null;
	}
	
	public void setSelected( boolean flag ) {
		if( flag ) {
			if( isAnimationEnabled() ) {
				startTime = System.currentTimeMillis();
				animating = true;
			} else
				animating = false;
			focused  = true;
			for(int i = 0; i < 10; i++)
			{
				if(i != index)
				
				seats.seats[i].display.setSelected(false);
			
			}
			
		} else {	
			alpha = 0;
			focused  = false;
		
			animating = false;
			seats.getRenderer().markDirty( this );
		}
	}
	
	public void setExpanded( boolean flag ) {
		if( flag ) {
			if( isAnimationEnabled() ) {
				startTime = System.currentTimeMillis();
				animating = true;
			} else
				animating = false;
			expanded  = true;
		} else {	
			alpha = 0;
			expanded  = false;
		
			animating = false;
			seats.getRenderer().markDirty( this );
		}
	}
	
	@Override
	protected void paint(Graphics2D graphics2d) {
		if( shouldHideBubble() ) 
		{
			return;
		}
		if( isNotVisible() )
		{
			if( isInGameState() )
				drawHighlighted( graphics2d );
			else
				drawDimmed( graphics2d );
		}
		else
			drawBubble( graphics2d );
	}
	
	private boolean isNotVisible() {
		return !seats.getSession().isSeated(index);
	}
	private boolean isInGameState() {
		if( TableFrame.getInstance().isTableActive() )
				return ((Session)seats.getSession()).isPlayerTurn();
			else
				return false;
	}
	private boolean shouldHideBubble() {
		return (seats.getSession() instanceof Session) && !isInGameState() && isNotVisible()
				|| hidden  && isNotVisible();
	}
	private Rectangle getBubbleBounds() {
		if( !expanded  )
		{
			Rectangle rectangle = bounds;
			if( hidden) 
			{
				rectangle = new Rectangle( rectangle.x,rectangle.y,rectangle.width,rectangle.height + 8 );
			}
			return rectangle;
		} 	
		int margin;
		Rectangle rectangle;
		margin = 20;
		if( mapWidth < 100 ) 
		{
			mapWidth  = TableFrame.getInstance().getCanvas().getWidth();
			mapHeight  = TableFrame.getInstance().getCanvas().getHeight();
		}
		rectangle = new Rectangle(	bounds.x-margin,bounds.y-margin,
									bounds.width+margin+margin,bounds.height+margin+margin);
		if( rectangle.x+rectangle.width >= mapWidth )
			rectangle.width = mapWidth - rectangle.x;
		if( rectangle.y+rectangle.height >= mapHeight )
			rectangle.height = mapHeight - rectangle.y;
		if( rectangle.x < 0 )
			rectangle.x = 0;
		if( rectangle.y < 0 )
			rectangle.y = 0;
		
		return rectangle;
	
	}
	
    @Override
	public void init( BoardRenderer renderer ) {
		super.init( renderer );
		
		Point buttonPoint = seats.seats[ index ].getButtonPoint();
		
		bounds = new Rectangle( buttonPoint.x, buttonPoint.y, 100, 50 );
		seats.seats[ index ].display = this;
	}

	@Override
	public void update( BoardRenderer renderer ) {		
		final float ANIMATION_MILLIS = 2000.0f;
		float  previous,current;
		if( !animating ) {
			 
			if( TimedAnimation.INSTANCE.isRunning() ) {
				System.out.println(strings[0]);
				previous = TimedAnimation.INSTANCE.previousProgress;
				current = TimedAnimation.INSTANCE.progress;
				int i = TimedAnimation.INSTANCE.duration ;
				{
				Rectangle rectangle = computeBubblePosition(previous,i);
				renderer.addDirtyRect( new ClickRegion( rectangle,false) );
				}
				{
				dynamicBounds = computeBubblePosition(current,i);
				renderer.addDirtyRect( new ClickRegion( dynamicBounds,false) ) ;		
				}
			}
			else
			{
				dynamicBounds = null;
				path = null;
				if( !lastName.equals( seats.seats[ index ].getDisplayText() ) )
					renderer.markDirty( this ); 
			}
			return;
		}
     
		dynamicBounds = null;
		path = null;
		// pulse the highlight alpha over a 2 second cycle
		float cnstant = ((float)(System.currentTimeMillis()-startTime));
		float  modulus = ANIMATION_MILLIS;
		float   r   = (cnstant % modulus)  / ANIMATION_MILLIS;
		float factor = (float) (r - 0.5);
		alpha  = (float) ((factor<0?-factor:factor) + 0.2); 

		Rectangle rectangle = getBubbleBounds( );
		
		renderer.addDirtyRect( new ClickRegion( rectangle,false) ) ;
    	}
	
	@Override
	public ClickRegion getDirtyRegion( Rectangle rectangle )
	{
		return new ClickRegion( bounds,false);
	}

    private Rectangle computeBubblePosition( float distance,int totalDistance )
    {
    	final boolean done = TimedAnimation.INSTANCE.done;
		if( path == null )
		{
			int pathLength = totalDistance <= 5 ? totalDistance : 10 - totalDistance;
			if( done  )
				pathLength = 1;
			Point points[] = new Point[ pathLength + 1 ];
	    	if( done )
	    	{
	    		points[0] = seats.seats[ index ].getButtonPoint();
	    		points[1] = seats.seats[ (index+totalDistance)%10 ].getButtonPoint();
	    		
	    	}
	    	else
	    	if( totalDistance <= 5 ) {
	    		System.out.println(strings[3] + totalDistance);
	    		for( int i = 0; i <= ( pathLength ); i++ ) {
	    				int j = (index+i)%10;
	    				
	            	  	points[ i  ] = seats.seats[ j ].getButtonPoint();
	               	            	  	
	    		}
	            
			} else {
				System.out.println(strings[2] + totalDistance);
	    		for( int i = 0; i <= ( pathLength ); i++ ) {
	     				int j = (index-i)%10;
	    		  		if( j<0)
	    		  			j+=10;

	            		points[ i  ] = seats.seats[ j ].getButtonPoint();
	            		
				}
	            
			}
	    	
	    	path = CurveMapper.create( points );
	    	if( path == null ) {
	    		AppUtils.logError(strings[1]+points.length);
	    		Point points1[] = new Point[ 2 ];
	    		points1[0] = seats.seats[ index ].getButtonPoint();
	    		points1[1] = seats.seats[ (index+totalDistance)%10 ].getButtonPoint();
	    		path = CurveMapper.create( points1 );
	    	}
		}
		
    	if(  done && distance > 0.5 )
    		distance = 1.0f - distance;
    	
    	Point point = path.evaluate( distance );
    	return new Rectangle( point.x,point.y,100,50 );
    }
    
    private void drawDimmed( Graphics2D graphics2d ) {
    	final Rectangle rectangle = getCurrentBounds();
    	final Composite composite = graphics2d.getComposite();
    	final float alpha = 0.3f;
    	
    	graphics2d.setComposite( AlphaComposite.getInstance(AlphaComposite.SRC_OVER,alpha) );
    	graphics2d.drawImage( baseImage, rectangle.x, rectangle.y, null );
    	
    	graphics2d.setComposite(composite);
	}
    
    private void drawHighlighted( Graphics2D graphics2d ) {
    	final Rectangle rectangle = getCurrentBounds();
    	final Composite composite = graphics2d.getComposite();
    
    	final float alpha = 0.6f;
    	
    	graphics2d.setComposite( AlphaComposite.getInstance(AlphaComposite.SRC_OVER,alpha) );
    	graphics2d.drawImage( baseImage, rectangle.x, rectangle.y, null );
    	
    	graphics2d.setComposite(composite);
    	
    	final int x = rectangle.x;
		int y = rectangle.y;
    	
		Dialog.prepareGraphics( graphics2d );
			
	    graphics2d.setFont( new Font( strings[5],Font.BOLD,13 ) );
	    final FontMetrics metrics = graphics2d.getFontMetrics();
	    graphics2d.setColor( highlightColor );
	    String string = strings[16];
	    y = y + 21;
	    graphics2d.drawString(string, x + 50 - metrics.stringWidth(string)/2, y );
	    string = strings[17];
	    graphics2d.drawString(string, x + 50 - metrics.stringWidth(string)/2, y+metrics.getHeight() );

	    Dialog.restoreGraphics( graphics2d );
	}
    
    private void drawBubble( Graphics2D g ) {
    	if( hidden ) 
    		drawPlayerBubble(g);
    	else
    		drawPlayerCard(g);    	
	}
    
    Rectangle getDefaultBounds() {
    	int x = getCurrentBounds().x;
		int y = getCurrentBounds().y;
		switch( index )
		{
		case 0:
			x -= 10;
			y -= 15;
			break;
		case 1:
			x -= 10;
			y -=20;
			break;
		case 2:
			x -= 5;
			y -=20;
			break;
		case 3:
			x -=7;
			y -=24;
			break;
		case 4:
			x -=10;
			y -=30;
			break;
		case 5:
			x -=10;
			y -=30;
			break;
		case 6:
			x -=18;
			y -=30;
			break;
		case 7:
			x -=20;
			y -=28;
			break;
		case 8:
			x -=20;
			y -=20;
			break;
		case 9:
			x -=15;
			y -=15;
			break;
		}
	    
         return new Rectangle( x, y, 130, 80 );
	}
		public void loadAvatar() {
		String path = strings[9]+getDisplayName()+strings[7];
		if(   imagePath != null && imagePath.equals( path ) )
			return;
		imagePath = path;
		boolean forceUpdate = avatar == null; 
		File file = new File( path  );
		if( file.exists() ) {
			avatar = TableFrame.getInstance().getCanvas().getRenderer().loadCompatible( file );
		} else
		{
			if( defaultImages == null ) {
				defaultImages = new Image[10];
				for( int i = 0; i < defaultImages.length; i++ ) 
					defaultImages[ i ] = TableFrame.getInstance().getCanvas().getRenderer().loadCompatible(AppUtils.resourceFile(strings[8] ));
			}
			int j = index%defaultImages.length;
			avatar = defaultImages[ j  ];		
		}
		if( forceUpdate  ) 
			bounds  = getDefaultBounds();
	}
	private void drawPlayerBubble( Graphics2D g ) {
		if( avatar == null )
			loadAvatar();
    	Rectangle rectangle = getCurrentBounds();
    	SeatView seat = seats.seats[ index ];
		boolean focused1 = this.focused ;
		boolean isTop;
		if(index >= 3 && index <= 7)
			isTop = false;
		else
			isTop = true;
		final int x = rectangle.x;
		int y = rectangle.y;
		float alpha1 = alpha;
		final int pict_w = 80;
		final int pict_h = 60;
		final int bubleWidth = pict_w + 50;
		int h = 25;
		int xOffs = (bubleWidth-pict_w)/2;
		int yOffs = h;
		int yOrg;
		Composite composite;
		if(isTop)
			yOrg = y - h + 1;
		else
			yOrg = y + pict_h + 1;
		int yOrg1;
		if(isTop)
			yOrg1 = y + pict_h + h + 1;
		else
			yOrg1 = y - h + 1;
		int yOrg2;
		if(isTop)
			yOrg2 = yOrg - h +3;
		else
			yOrg2 = yOrg+ h + 1;
		int inset;
		boolean helper_flag;
		if(isTop)
		{
			y += yOffs;
			yOrg += yOffs;
			yOrg2 += yOffs;
		} 
		String msg = seat.getBankrollText();
		String msg_3 = "";
		inset= 7;
		String msg_2 = seat.getRankText();
		int i = 25;
		if(msg_2.length()>0)
			msg_3 = msg+strings[11]+msg_2+"";
		String msg_4 = getDisplayName();
		if( msg_4 == null ) 
			return;
		String msg_5 = "";
		helper_flag  = false;
		msg_5 = seat.getDisplayText();
		lastName = msg_5;
		if(msg_5.length() > 2 && !msg_5.equals(AppUtils.getString(strings[10])))
		{
			helper_flag = true;
			msg_4 = msg_5;
		}
		g.setFont( ImageLabelButton.defaultFont ); 
		FontMetrics fontmetrics = g.getFontMetrics();
		composite = g.getComposite();
				
		g.setColor( ColorTheme.background );
		
		if( helper_flag ) 
			g.setColor( Color.YELLOW );
		
		g.fillRoundRect( x + inset -5, yOrg+1, bubleWidth - inset - inset +10, i, 5, 5 );
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,0.6f));
		
		g.setColor( Color.BLACK );
		g.setComposite(composite);
		
		float f1 = alpha1;
		
		if( focused1  && f1 == 0 )
			f1 = 0.7f;
		
		if( f1 == 0|| expanded )
			g.setComposite( AlphaComposite.getInstance( AlphaComposite.SRC_OVER,0.75f ));
		if( f1 > 0 ) {
			if( f1 > 1 ) {
				System.err.println(strings[6]+f1);
				f1 = 1;
			}
			g.setComposite( AlphaComposite.getInstance( AlphaComposite.SRC_OVER,f1 ));
			if( expanded )
			{
				g.setColor( Color.GREEN );
				g.fillRoundRect( x, y+2, bubleWidth, pict_h, 10, 10 );
			}
			else
			{
				g.setColor( Color.YELLOW );
				g.fillRoundRect( x, y+2, bubleWidth, pict_h, 10, 10 );
				
			}
		}
		g.setComposite( composite );
		
		g.drawImage( avatar, x+xOffs, y+2, null );

	
		Dialog.prepareGraphics( g );
			
		g.setFont( ImageLabelButton.defaultFont  );
	    FontMetrics fontmetrics1 = g.getFontMetrics();
	    g.setColor( ColorTheme.foreground  );
	    if( helper_flag  )
	    	g.setColor( Color.BLACK );
	    g.drawString( msg_4, x + bubleWidth/2 - fontmetrics1.stringWidth(msg_4)/2, yOrg + 18 );

	    Dialog.restoreGraphics( g );
	    g.setComposite( composite );
	}

	private void drawPlayerCard( Graphics2D  g ) {
    	Rectangle rectangle = getCurrentBounds();
    	
    	SeatView seat = seats.seats[ index ];
		boolean focused1 = this.focused ;
		int x = rectangle.x;
		int y = rectangle.y;
	
		float alpha1 = alpha;
		if( focused1  && alpha1 == 0 )
			alpha1 = 0.7f;
		Composite composite = g.getComposite()  ;
		
		if( alpha1 == 0|| expanded )
			g.setComposite( AlphaComposite.getInstance( AlphaComposite.SRC_OVER,0.75f ));
		
		g.drawImage( baseImage, x, y, null );
		
		if( alpha1 > 0 ) {
			if( alpha1 > 1 ) {
				System.err.println(strings[6]+alpha1);
				alpha1 = 1;
			}
			g.setComposite( AlphaComposite.getInstance( AlphaComposite.SRC_OVER,alpha1 ));
			if( expanded )
				g.drawImage( activeImage, x-20, y-20, null );
			else
				g.drawImage( hoverImage, x, y, null );
		}
		g.setComposite( composite );
	
		if( badge != null  )
			g.drawImage( badge, x + 80, y + 30, null );
		
		if( seat != null )
			{

			String name = getDisplayName();
			if( name == null ) 
				return;
			Dialog.prepareGraphics( g );
				
		    g.setFont( new Font( strings[5],Font.BOLD,name.length() >= 12?12:14 ) );
		    FontMetrics fontmetrics = g.getFontMetrics();
		    g.setColor( Color.white );
		    g.drawString( name, x + 50 - fontmetrics.stringWidth(name)/2, y + 15 );

		    Dialog.restoreGraphics( g );
			String msg = seat.getDisplayText();
			lastName = msg;
			if( msg.length() > 2 ) {
				g.setFont( new Font( strings[4],Font.PLAIN,12 ) );
				FontMetrics fontmetrics1 = g.getFontMetrics();
				g.setColor( Color.yellow );
				g.drawString( msg, x + 50 - fontmetrics1.stringWidth(msg)/2, y + 43 );
				
			}
			msg = seat.getBankrollText();
			if( msg != null ) {			
				g.setFont( new Font( strings[4],Font.PLAIN,12 ) );
				FontMetrics fontmetrics1 = g.getFontMetrics();
				g.setColor( Color.green );
				g.drawString( msg, x + 50 - fontmetrics1.stringWidth(msg)/2, y + 29 );
				
			}
		}
	}

	private boolean isAnimationEnabled()
	{
		return AppUtils.getPreferences().getBooleanPreference(strings[12], true) && !BoardRenderer.enabled;
	}
	private Rectangle getCurrentBounds() {
		return ( dynamicBounds != null)?dynamicBounds:bounds;
	}
	@Override
	public boolean intersects(Rectangle rectangle) {
		if( bounds == null )
			return false;
		if( dynamicBounds != null )
			return dynamicBounds.intersects( rectangle );
		return rectangle.intersects( bounds );
	}

	private String getDisplayName()
	{
		if( seats.seats[ index ] == null )
			return "";
		String playerName = seats.seats[ index ].getSeatLabel();
		
		if( TimedAnimation.INSTANCE.labels == null )
			return playerName;
		if( TimedAnimation.INSTANCE.progress <= .5f )
			return playerName;
		
		return TimedAnimation.INSTANCE.labels[ index ];
	
	}

	
    private static Image baseImage;

    private static Image hoverImage;
    private static Image activeImage;
    private static Image defaultImages[];
    private static int mapWidth = -1;
	private static int mapHeight = -1;
	private static final Color highlightColor = new Color( 220, 170, 120 );

    private int index;
    private float alpha;
	private long startTime;
	private boolean focused;
	private boolean expanded = false;

	private Rectangle dynamicBounds = null;
	public static volatile boolean hidden = false;
	private CurveMapper path = null;
	Image avatar = null;
	Image badge = null;
	
	String imagePath = null;
	private String lastName = ""; 
	private static final String strings[];
	// builds the string table
	static
	{
		String result[] = new String[18];
		String target[] = result;
		int slot = 0;
		String encoded = "9]#_1\u0007P/Nt\u0004\u001c#Ug\u0012";
		int state = -1;
		decode:
		while(true)
		{
			int currentState = state;
			char chars[] = encoded.toCharArray();
			int length = chars.length;
			int pos = 0;
			int limit = length;
			char buffer[] = chars;
			int phase;
			if(length <= 1) {
				phase = 0;
			} else {
				phase = 1;
			}
			while(true)
			{
				if(phase == 0)
				{
					char work[] = buffer;
					int index = pos;
					while(true)
					{
						char c = work[index];
						int key;
						switch(pos % 5)
						{
						case 0:
							key = 119;
							break;

						case 1:
							key = 60;
							break;

						case 2:
							key = 78;
							break;

						case 3:
							key = 58;
							break;

						default:
							key = 17;
							break;
						}
						work[index] = (char)(c ^ key);
						pos++;
						if(limit != 0) {
							break;
						}
						work = buffer;
						index = limit;
					}
					phase = 1;
					continue;
				}
				if(limit <= pos)
				{
					String decoded = (new String(buffer)).intern();
					switch(currentState)
					{
					case 0:
						target[slot] = decoded;
						target = result;
						slot = 2;
						encoded = "9]#_1\u0007P/Nt\u0004\u001c#Ug\u0012\u001c,[r\u001c\u001c";
						state = 1;
						continue decode;

					case 1:
						target[slot] = decoded;
						target = result;
						slot = 3;
						encoded = "9]#_1\u0007P/Nt\u0004\u001c#Ug\u0012\u001c!T1";
						state = 2;
						continue decode;

					case 2:
						target[slot] = decoded;
						target = result;
						slot = 4;
						encoded = "$] IB\u0012N'\\";
						state = 3;
						continue decode;

					case 3:
						target[slot] = decoded;
						target = result;
						slot = 5;
						encoded = "$] IB\u0012N'\\";
						state = 4;
						continue decode;

					case 4:
						target[slot] = decoded;
						target = result;
						slot = 6;
						encoded = "9]#_1\u0007P/NtWO&[u\u0012\u001c>[b\u0003\u001c(O}\u001b\u0006n";
						state = 5;
						continue decode;

					case 5:
						target[slot] = decoded;
						target = result;
						slot = 7;
						encoded = "YL ]";
						state = 6;
						continue decode;

					case 6:
						target[slot] = decoded;
						target = result;
						slot = 8;
						encoded = "\u001eQ/]t\u0004\u0013/Lp\u0003]<\u0014a\u0019[";
						state = 7;
						continue decode;

					case 7:
						target[slot] = decoded;
						target = result;
						slot = 9;
						encoded = "\u0016J/Np\u0005Oa";
						state = 8;
						continue decode;

					case 8:
						target[slot] = decoded;
						target = result;
						slot = 10;
						encoded = "$Y/N?\u0000]'Nx\u0019[";
						state = 9;
						continue decode;

					case 9:
						target[slot] = decoded;
						target = result;
						slot = 11;
						encoded = "W\u0011n";
						state = 10;
						continue decode;

					case 10:
						target[slot] = decoded;
						target = result;
						slot = 12;
						encoded = "\u0003],VtY] S|\u0016H'U\u007f";
						state = 11;
						continue decode;

					case 11:
						target[slot] = decoded;
						target = result;
						slot = 13;
						encoded = "\u001eQ/]t\u0004\u0013>Vp\u0003Yc[r\u0003U8_?\u0007R)";
						state = 12;
						continue decode;

					case 12:
						target[slot] = decoded;
						target = result;
						slot = 14;
						encoded = "\u001eQ/]t\u0004\u0013>Vp\u0003YcR~\u0001Y<\u0014a\u0019[";
						state = 13;
						continue decode;

					case 13:
						target[slot] = decoded;
						target = result;
						slot = 15;
						encoded = "\u001eQ/]t\u0004\u0013>Vp\u0003Y`J\u007f\u0010";
						state = 14;
						continue decode;

					case 14:
						target[slot] = decoded;
						target = result;
						slot = 16;
						encoded = "8L+T";
						state = 15;
						continue decode;

					case 15:
						target[slot] = decoded;
						target = result;
						slot = 17;
						encoded = "$Y/N";
						state = 16;
						continue decode;

					case 16:
						target[slot] = decoded;
						strings = result;
						break decode;

					default:
						target[slot] = decoded;
						target = result;
						slot = 1;
						encoded = "9SnJp\u0003Tn\\~\u0005\u001c:RtWR/WtWL\"[e\u0012OnUwW";
						state = 0;
						continue decode;
					}
				}
				phase = 0;
			}
		}
	}
}
