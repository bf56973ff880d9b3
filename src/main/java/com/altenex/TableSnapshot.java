/*
 * Records which seats are filled at a ten-seat table, plus the dealer and blind seats, a
 * hand-in-progress flag and a hand index. A snapshot starts empty, with all seats vacant and
 * positions at -1, or is copied from a Graphics2 game source. Setters can then adjust it, and
 * lookups reject seat indexes outside 0 to 9.
 */
package com.altenex;

public class TableSnapshot{
	String [] names=new String[10];
	int dealerSeat=-1,smallBlindSeat=-1,bigBlindSeat=-1;
	int playerCount;
	boolean inHand=false;
	int handIndex;
    private static final String message;
    static
    {
		char[] strChars="".toCharArray();
		for(int i=0;i<strChars.length;i++){
			switch(i%5){
				  case 0:
					strChars[i]^='S';
					break;
			  case 1:
					strChars[i]^='d';
					break;
				  case 2:
					strChars[i]^='1';
					break;
				  case 3:
					strChars[i]^='g';
					break;
				  default:
					strChars[i]^='G';				
				}
		}
		message=new String(strChars).intern();
			
	}
	public TableSnapshot(){
		for(int i=0;i<10;i++)names[i]=null;
		dealerSeat=smallBlindSeat=bigBlindSeat=-1;
		inHand=false;
	}
	/**
	 * Starts from the empty state through this(). A null source leaves that state, with
	 * playerCount and handIndex at zero.
	 */
	public TableSnapshot(Graphics2 source){
		this();
		if(source==null)return;
		playerCount=0;
		// Only seats the game info reports as in game get a name and count toward playerCount. For
		// example, players in seats 0, 3 and 7 give a count of 3.
		for(int i=0;i<10;i++){
			if(source.getGameInfo().inGame(i)){
				names[i]=source.getPlayerName(i);
				playerCount++;
			}
		}
		this.dealerSeat=source.getGameInfo().getButtonSeat();
		this.smallBlindSeat=source.getGameInfo().getSmallBlindSeat();
		this.bigBlindSeat=source.getGameInfo().getBigBlindSeat();
		this.inHand=source.isInHand();
			
		handIndex=source.getSeatNumber();
	}
	public void setPositions(int dealerSeat,int smallBlindSeat,int bigBlindSeat,boolean inHand){
		this.dealerSeat=dealerSeat;
		this.smallBlindSeat=smallBlindSeat;
		this.bigBlindSeat=bigBlindSeat;
		this.inHand=inHand;
	}
    public void setName(int seat,String name){
		// An out-of-range seat changes nothing: it is logged and, with assertions enabled, raises
		// an AssertionError.
		if(seat>=0&&seat<10){
			names[seat]=name;
		}
		else{
			AppUtils.log(message);
			assert false;
		}
	}
	public int getDealerSeat(){
		return dealerSeat;
	}
	public int getSmallBlindSeat2(){
		return smallBlindSeat;
	}
	public int getBigBlindSeat2(){
		return bigBlindSeat;
	}
	public boolean isInHand(){
		return inHand;
	}
	public int getHandIndex(){
		return handIndex;
	}
	public boolean hasPlayer(int seat){
		return seat>=0&&seat<10&&names[seat]!=null;
	}
	public String getPlayerName(int seat){
		if(seat>=0&&seat<10&&names[seat]!=null)return names[seat];
		return null;
	}
	public boolean containsName(String h){
		for(int i=0;i<10;i++){
			if(names[i]!=null&&names[i].equals(h))return true;
		}
		return false;
	}
	public void setHandIndex(int index){
		this.handIndex=index;
	}
}
