package com.altenex;

import com.biotools.meerkat.PlayerInfo;

import java.io.Serializable;

/** 
 * A side pot takes portions from each players pot until it's amount reaches it's cap.
 */
public class SidePot implements Serializable {

	private double amount=0, cap=-1;

	private SidePot next;
	
	private GameState state;
	
	private static final String separator;
	static
	{
		char[] n = "jU\u000e".toCharArray();
		int k = 0;
		do
		{
			switch(k % 5)
			{
				case 0: n[k] ^= 74; break;
				case 1: n[k] ^= 122; break;
				case 2: n[k] ^= 46; break;
				case 3: n[k] ^= 17; break;
				default: n[k] ^= 41; break;
			}
			k++;
		}
		while(k < n.length);
		separator = new String(n).intern();
	}
	
	// ======================
	// = Construction Methods 
	// ======================

	/** Construct for a game */
	public SidePot(GameState state){
		this.state = state;
	}

	// ================
	// = State Methods
	// ================
	/** 
	 * 
	 * @param pi Player information for the pot contributor.
	 */
	public void contribute(double amount, PlayerInfo pi){
		addToPot(amount, pi.getAmountInPot());
	
		// If the player has gone all-in, set the cap on the pot to be his bet, 
		// since his bets exceeding the side pot goes into another one.
		if(pi.isAllIn()){
			setCap(pi.getAmountInPot());
		}
	}
	
	/** Adds the amount, passing the part above the cap on to the next pot.
	 * @param betStack the stack of the player betting */
	private void addToPot(double amount, double betStack){
		assert amount >= 0;
		if(betStack > cap && cap != -1){
			double overflow = amount;
			if(roundCents(betStack - amount) < cap){
				overflow = roundCents(betStack - cap);
				this.amount = roundCents(this.amount + (amount - overflow));
			}
			nextPot().addToPot(overflow, betStack);
		}else{
			// fill all my stack, or fill to a 'no-cap' pot, don't 
			// propagate the bet down the chain.
			addAmount(amount);
		}
	}
	
	/**
	 * @return Next pot in the chain
	 */
	public SidePot nextPot(){
		if(next == null){
			next = new SidePot(state);
		}
		return next;
	}
	
	// ================
	// = Option Methods
	// ================
	
	/** 
	 * Simply adds the amount, for use when a stack fills a pot, or when a lower 
	 * cap is established.
	 * @param amount Amount to add without further processing
	 */
	private void addAmount(double amount){
		assert amount >= 0;
		this.amount = roundCents(this.amount + amount);
	}
	
	/**
	 * Sets the cap, and divides existing money over it into another pot.
	 */
	public void setCap(double cap){
		if(cap == this.cap)
			return;
		if(this.cap == -1){
			// setting a cap for the first time: move all the money 
			// exceeding the cap to the next pot.
			this.cap = cap;
			for(int i = 0; i < state.getNumSeats(); i++){
				if(state.inGame(i)){
					double excess = state.getSeatInfo(i).getAmountInPot();
					if(excess > this.cap){
						excess -= this.cap;
						amount = roundCents(amount - excess);
						nextPot().addAmount(excess);
					}
				}
			}
		}else if(cap < this.cap){
			// lowering the cap: move this pot's stake between the new 
			// and the old cap to the next pot.
			double oldCap = this.cap;
			this.cap = cap;
			for(int i = 0; i < state.getNumSeats(); i++){
				if(state.inGame(i)){
					double exposed = state.getSeatInfo(i).getAmountInPot();
					if(exposed > oldCap) exposed = oldCap;
					if(exposed > cap){
						exposed = roundCents(exposed - cap);
						amount = roundCents(amount - exposed);
						nextPot().addAmount(exposed);
					}
				}
			}
			// the next pot takes over the old cap
			nextPot().setCap(oldCap);
		}else{
			// a higher cap belongs further down the chain
			nextPot().setCap(cap);
		}	
	}
	
	/** returns -1 if no cap */
	public double getCap() {
		return cap;
	}
	
	public double getAmount() {
		return amount;
	}
	
	public SidePot[] getChain(){
		SidePot[] chain = new SidePot[chainLength()];
		int i = 0;
		SidePot s = this;
		while(s != null){
			chain[i++] = s;
			s = s.next;
		}
		return chain;
	}
	
	public int chainLength(){
		if(next == null) return 1;
		return next.chainLength()+1;
	}
	
	public String toString(){
		return "$" + amount + (next == null ? "" : separator + next);
	}

	public boolean hasNext(){
		return next != null;
	}

	/** Returns the unmatched part of the highest bet to its player.
	 * Returns the amount returned. */
	public double collect(){
		return collectFrom(null);
	}
	
	/** Drops the rest of the chain. */
	private void clearNext(){
		next = null;
	}

	/** Refunds the unmatched part of the highest bet from the last pot of the chain;
	 * the calling pot drops that pot when it ends up empty. */
	public double collectFrom(SidePot drops) {
		if(next != null){
			return next.collectFrom(this);
		}else{
			int pUnmatched = -1;
			double matched = 0;
			double unmatched = 0;
			for(int i=0;i<state.getNumSeats();i++){
				if(state.inGame(i)){
					PlayerInfo pi = state.getSeatInfo(i);
					double pBet = pi.getAmountInPot();
					if(pBet>unmatched){
						matched = unmatched;
						pUnmatched = i;
						unmatched = pBet;
					}else{
						if(pBet > matched){
							matched = pBet;
						}
					}
				}
			}
			if(unmatched > matched){
				double refund = roundCents(unmatched - matched);
				amount = roundCents(amount - refund);
				if(cap > 0){
					cap -= refund;
				}
				if(amount == 0 && drops != null){
					drops.clearNext();
				}
				state.getSeatInfo(pUnmatched).returnChips(refund);
				return refund;
			}else{
				return 0;
			}
		}
	}
	
	/** Round off to the nearest cent */
	private double roundCents(double n){
		return Math.round(n*100.0)/100.0;
	}
}
