package com.altenex;

import com.biotools.meerkat.Action;
import com.biotools.meerkat.Card;
import com.biotools.meerkat.Hand;
import com.biotools.meerkat.PlayerInfo;

import java.awt.Point;

import org.w3c.dom.Element;

public class SeatView {

   public SeatMarker stateTracker;
   public PlayerMarker display;
   public ItemLayer labelRenderer;
	private int seat,buttonX,buttonY;   
	private int cardX,cardY,chipX,chipY;
	private int timerX,timerY;

	private double[] potOddsValues=new double[5];
	private CardFaceSource holeCard1, holeCard2;
	
	private volatile double bet=0.00;
	private CardFaceSource[] orderedCards=new CardFaceSource[2];
	private volatile boolean acted;
	private boolean acted2=false;
	private String label,actionText="";

	private volatile String tag=null;
	private volatile String subtitle=null;
	private Dialog table;
	private long deadline=System.currentTimeMillis();
	
	public void loadLayout(Element layoutInfo){
		int x=0,y=0;
		Element parentPoint;
		parentPoint=(Element)layoutInfo.getElementsByTagName(strings[1]).item(0);
		x=Integer.parseInt(parentPoint.getAttribute("x"));
		y=Integer.parseInt(parentPoint.getAttribute("y"));
		parentPoint=(Element)layoutInfo.getElementsByTagName(strings[3]).item(0);
		buttonX=Integer.parseInt(parentPoint.getAttribute("x"));
		buttonY=Integer.parseInt(parentPoint.getAttribute("y"));
		parentPoint=(Element)layoutInfo.getElementsByTagName(strings[0]).item(0);
		cardX=Integer.parseInt(parentPoint.getAttribute("x"));
		cardY=Integer.parseInt(parentPoint.getAttribute("y"));
		
		parentPoint=(Element)layoutInfo.getElementsByTagName(strings[5]).item(0);
		chipX=Integer.parseInt(parentPoint.getAttribute("x"));
		chipY=Integer.parseInt(parentPoint.getAttribute("y"));
		
		parentPoint=(Element)layoutInfo.getElementsByTagName(strings[4]).item(0);
		timerX=Integer.parseInt(parentPoint.getAttribute("x"));
		timerY=Integer.parseInt(parentPoint.getAttribute("y"));
		
		if(layoutInfo.getElementsByTagName(strings[2]).getLength()>0){
			holeCard1.applyOffset();
			holeCard2.applyOffset();
		}
		
		if(AppUtils.isCompactLayout()){
			x-=10;
			buttonX-=10;
		}
		
		cardX+=x;
		cardY+=y;
		chipX+=x;
		chipY+=y;
		timerX+=x;
		timerY+=y;
		
		clearOdds();
	}
	public SeatView(Dialog table,int seat){
		this.table=table;
		this.seat=seat;
		holeCard1=new CardFaceSource();
		holeCard2=new CardFaceSource();
	}
	
	public void vacate(){
		if(getPlayerName()!=null){
			setHoleCards(null,null);
			setCardsVisible(false);
			tag=null;
		}	
		reset();
	}
	
	/** The seat's player gets the chips, before the table's next hand. */
	public void setChips(final int chips){
		final Graphics2 game=table.getGame();
		((SeatImpl)game).schedule(new Runnable(){
			public void run(){
				if(game.getSeat(seat)!=null)game.getSeat(seat).setBankRoll(chips);
			}
		});
	}
	
	public boolean hasBet(){
		return bet>0.0;
	}
	
	public double getBet(){
		return this.bet;
	}
	
	public void resetBet(){
		this.bet=0.0;
	}
	
	public void setHoleCards(Card c1,Card c2){
		if(c1==null)holeCard1.clearCard();
		else holeCard1.setCard(c1);
		if(c2==null)holeCard2.clearCard();
		else holeCard2.setCard(c2);
	}
	public void setCardsVisible(boolean visible){
		holeCard1.setVisible(visible);
		holeCard2.setVisible(visible);
	}
	public void setCardVisible(boolean visible,boolean firstCard){
		if(firstCard)holeCard1.setVisible(visible);
		else holeCard2.setVisible(visible);
	}
	
	public boolean areCardsShowing(){
		return holeCard1.isFaceUp()&&holeCard2.isFaceUp()&&holeCard1.isVisible()&&holeCard2.isVisible();
	}
	
	public void reset(){
		bet=0.00;
		label=null;
		acted2=true;
		subtitle=null;
		actionText="";
		PlayerInfo name=getPlayerInfo();
		if(name!=null&&!name.inGame()&&!name.isAllIn()&&!name.isSittingOut()&&AppUtils.showsWaitingStatus())
			actionText=AppUtils.getString(strings[16]);
		setPending(false);
		
		display.setSelected(false);
		if(PlayerMarker.hidden)display.loadAvatar();
		
		updateRank();
		if(holeCard1!=null)holeCard1.setMarked(false);
		if(holeCard2!=null)holeCard2.setMarked(false);
	}
	
	
	public void setLabel(String s){
		this.label=s;
	}
		
	public void clearOdds(){
		potOddsValues[0]=-1;
	}
	
	public double[] getPotOdds(){
		if(this.bet<=0)return null;
		if(potOddsValues[0]>=0.0)return potOddsValues;
		potOddsValues[0]=this.bet;
		potOddsValues[3]=chipX+0;
		potOddsValues[4]=chipY+0;
		GameState state=table.getGameState();
		if(!state.isNoLimit()){
			double divisor=state.getCurrentBetSize();
			double tempBet=this.bet;
			int r=0;
			// count how many whole bet units make up the bet, at most four
			while(tempBet>0.0&&r<4){
				tempBet=GameState.roundCents(tempBet-divisor);
				r++;
			}
			if(tempBet==0.0){
				if(r>0&&r<=4){
					potOddsValues[0]=tempBet;
					potOddsValues[1]=divisor;
					potOddsValues[2]=r;
				}
			}	
		}
		return potOddsValues;
	}
		
	
	public synchronized void setBet(double bet){
		this.bet=bet;
		clearOdds();
	}
	public CardFaceSource[] getOrderedCards(){
		CardFaceSource c1=holeCard1,c2=holeCard2;
		c1.setMarked(false);
		c2.setMarked(false);
		if(table.getHero()!=null){
			if(holeCard1.getCard()!=null&&holeCard2.getCard()!=null){
				// a visible card goes before a hidden one
				if(table.isHidden(holeCard1.getCard())&&!table.isHidden(holeCard2.getCard())){
					c2=holeCard1;
					c1=holeCard2;
				}
				if(table.isHidden(c1.getCard())==false)c1.setMarked(true);
				if(table.isHidden(c2.getCard())==false)c2.setMarked(true);
			}
		}
		else if(c1.isRevealed()==false&&c2.isRevealed()){
			c1=holeCard2;
			c2=holeCard1;
			
		}
		orderedCards[0]=c1;
		orderedCards[1]=c2;
		return orderedCards;
		
	}
	
	public String[] getCardNames(){
		String[] cardNames={strings[17],strings[17]};
		Card currentCard;
		Hand hand=table.getGame().getHoleCards(seat);
		if(hand!=null){
			currentCard=hand.getCard(1);
			if(currentCard.valid())cardNames[0]=currentCard.toTranslatedString();
			currentCard=hand.getCard(2);
			if(currentCard.valid())cardNames[1]=currentCard.toTranslatedString();
		}
		return cardNames;
	}
	
	
	public String getBankrollText(){
		PlayerInfo playerInfo=this.getPlayerInfo();
		if(playerInfo!=null){
			double bankRoll=playerInfo.getBankRoll();
			if(bankRoll==0.0)return "";
			return Action.formatCash(bankRoll);
		}
		return null;
	}
	
	public void setPending(boolean acted){
		this.acted=acted;
		if(acted){
			actionText="";
			display.setSelected(true);
		}
	}
	public void applyAction(Action action){
		PlayerInfo playerInfo=this.getPlayerInfo();
		if(playerInfo!=null){
			if(action!=null){
				if(action.isFoldOrMuck()){
					acted2=false;
					this.stateTracker.flash();
				}
				else if(!action.isPostDeadBlind()){
					double increasedBet=action.getToCall()+action.getAmount();
					this.setBet(increasedBet+playerInfo.getAmountInPotThisRound());
					if(action.isAnte()){
					}
				}
				actionText=action.toString();
			}
			else{
				if(!playerInfo.isSittingOut()&&playerInfo.inGame())actionText="";
				setBet(0.0);
			}
		}
	}
	public boolean isInButtonArea(int x,int y){
		if(PlayerMarker.hidden)return display.contains(x,y);
		if(x>buttonX&&y>buttonY&&x<buttonX+100&&y<buttonY+50)return true;
		return false;
	}
	public boolean isOverCards(int x,int y){
		PlayerInfo playerInfo=getPlayerInfo();
		if(playerInfo!=null&&holeCard1.isVisible()){
			if(playerInfo.isActive()){
				if(x>cardX&&y>cardY&&x<cardX+holeCard1.getWidth()&&y<cardY+holeCard1.getHeight())return true;
				int sepModX=holeCard1.getWidth()/3;
				int sepModY=holeCard1.getHeight()/6;
				if(x>cardX+sepModX&&y>cardY+1*sepModY&&x<cardX+sepModX+holeCard1.getWidth()&&y<cardY+1*sepModY+holeCard1.getHeight())return true;
			}	
		}
		return false;
	}
	public void clearCards(){
		if(holeCard1!=null)holeCard1.reset();
		if(holeCard2!=null)holeCard2.reset();
	}
	
	public boolean isOccupied(){
		return getPlayerInfo()!=null;
	}	
	public String getSeatLabel(){
		return table.getGame().getPlayerName(seat);
	}
	private PlayerInfo getPlayerInfo(){
		return table.getPlayer(seat);
	}	
	
	public String getPlayerName(){
		PlayerInfo playerInfo;
		if((playerInfo=getPlayerInfo())!=null)return playerInfo.getName();
		return null;
	}
	int rank=-1;
	
	public String getRankText(){
		if(rank<0)return "";
		switch(rank){
			case 0:return "";
			case 1:return AppUtils.getString(strings[10]);
			case 2:return AppUtils.getString(strings[15]);
			case 3:return AppUtils.getString(strings[6]);
			case 4:return AppUtils.getString(strings[8]);
			case 5:return AppUtils.getString(strings[14]);
			case 6:return AppUtils.getString(strings[11]);
			case 7:return AppUtils.getString(strings[13]);	
			case 8:return AppUtils.getString(strings[7]);
			case 9:return AppUtils.getString(strings[9]);
			case 10:return AppUtils.getString(strings[12]);		
		}
		return "";
		
	}
	
	public void updateRank(){
		rank=-1;
		PlayerInfo hero=getPlayerInfo();
		if(hero==null)return;
		double heroBankroll=hero.getBankRoll();
		int ahead=1;
		SeatInfo seat2;
		for(int j=0;j<10;j++){
			
			seat2=table.getPlayer(j);
			if(seat2==null)continue;
			if(seat2.getBankRoll()>heroBankroll){
				ahead++;;
			}
		}
		rank=ahead;
	}
	public Point getNamePoint(){
		return new Point(cardX,cardY);
	}
	
	public Point getChipPoint(){
		return new Point(chipX,chipY);
	}
	
	public Point getButtonPoint(){
		return new Point(buttonX,buttonY);
	}
	
	public Point getTimerPoint(){
		return new Point(timerX,timerY);
	}
	
	public String getDisplayText(){
		PlayerInfo hero=getPlayerInfo();
		if(hero!=null&&hero.isSittingOut()){
			return AppUtils.getString(strings[19]);
		}
		if(actionText!=null&&actionText.length()<2&&!hasNotActed()){
			int seconds=getSecondsLeft();
			if(seconds>0){
				Object[] args={Integer.toString(seconds)};
				return AppUtils.format(strings[18],args);
			}
		}	
		return actionText;
	}
	private int getSecondsLeft(){
		long timeLeft=deadline-System.currentTimeMillis();
		if(timeLeft>0)return (int)Math.round(timeLeft/1000.0);
		return 0;
	}
	
	public boolean hasBankroll(){
		return getPlayerInfo().getBankRoll()>0;
	}
	
	public boolean hasNotActed(){
		return !acted2;
	}
	public void setTag(String tag){
		this.tag=tag;
	}
	public String getTag(){
		return tag;
	}
	public void setSubtitle(String tag){
		this.subtitle=tag;
	}
	
	public String getSubtitle(){
		return this.subtitle;
	}
	public void setDeadline(long seconds){
		deadline=seconds;
	}
	private static final String[] strings;
	static{
		String[] s={"$AU(\u000e","%AT)","(FA?\u00183","7LF8\u0018","3IJ)\u000f",
				"$HN<\u000e","\u0014EF8S5AI'N","\u0014EF8S5AI'E","\u0014EF8S5AI'I","\u0014EF8S5AI'D",
				"\u0014EF8S5AI'L","\u0014EF8S5AI'K","\u0014EF8S5AI'Lw","\u0014EF8S5AI'J","\u0014EF8S5AI'H",
				"\u0014EF8S5AI'O","\u0014EF8S0AN8\u0014)G","x\u001f","\u0014EF8S4ED#\u0013#S","\u0014EF8S4IS8\u0014)Gh9\u0009"};
		for(int i=0;i<s.length;i++)s[i]=decode(s[i]);
		strings=s;
	}
	// XOR-decodes a stored string with a repeating five-value key
	private static String decode(String encoded){
		char[] chars=encoded.toCharArray();
		for(int i=0;i<chars.length;i++){
			int key;
			switch(i%5){
				case 0:key=71;break;
				case 1:key=32;break;
				case 2:key=39;break;
				case 3:key=76;break;
				default:key=125;break;
			}
			chars[i]=(char)(chars[i]^key);
		}
		return new String(chars).intern();
	}
}
