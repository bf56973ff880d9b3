/*
 * Declares the callbacks that table and game events are pushed to. They cover the hand lifecycle,
 * per-seat names, stacks, flags, actions and cards, odds and statistics, the log, and showing or
 * hiding the table. Implementations decide how each event is displayed.
 */
package com.altenex;

import com.biotools.meerkat.Action;

import java.util.List;

public interface TableListener 
{
    public void setDealerSeat(int p_seat);
    
    public void setStatus(String p_message);
    
    public void clearTable();
       
    public void setTableTitle(String p_title);
    
    public void showNotice(String p_title, String p_text, boolean p_flag);
    
    public void startHand();
    
    public void recordPlayerAction(int p_player, String p_move, double p_amount);
    
    public void endHand();
    
    public void showStatistics();
    
    public void setPlayerName(String p_name);
    
    public void setMessage(String p_message);
    
    public void setPlayerFlags(int p_seat, boolean p_active, boolean p_dealer);
    
    public void setActivePlayer(int p_seat);

    /**
     * Takes win, tie and lose values plus an int total. The per-seat form below takes the same
     * three values but no total.
     */
    public void updateOdds(double win, double tie, double lose, int total);
    
    public void setPlayerOdds(int p_seat, double p_win, double p_tie, double p_lose);
	
	public void addLogLine(String p_line);
    
    public void setValue(String p_var, double p_value);
    
    public void hideStatistics();
    
    public void refresh();
    
    public void setPlayerActive(int p_seat, boolean p_active);
    
    public void setPlayerLabel(int p_seat, int p_window, String p_string);
    
    public void clearLog();
    
    public void setEnabledFlag(String p_name, boolean p_enabled);
    
    public void setOptions(String[] p_options);
    
    public void setSummary(String p_text);
    
    public void showTable();
    
    public void hideTable();
    
    public void setThreshold(double p_threshold);
    
    public void updateBankroll(double p_amount);
    
    public void reset();
    
    public void recordAction(int p_seat, Action p_action);
    
    public void recordBet(int p_seat, double p_amount, String p_message);
    
    public void recordPlayerStack(int p_seat, String p_name, double p_stack);
            
    /**
     * The long and the cards list are passed through as given. Because the List is raw, its
     * element type is not checked at compile time, and implementers must cast each element.
     */
    public void recordHandResult(double p_pot, double p_taxes, double p_stack, long p_header, int p_seat, boolean p_won, List p_cards);
    
    /**
     * Hole, board, showdown and winner data arrive as raw Lists, so the compiler does not check
     * what they contain.
     */
    public void setHoleCards(int p_seat, List p_cards);
    
    public void setBoard(int p_board, List p_cards);
    
    public void setShowdownCards(int p_id, List p_cards);
    
    public void setWinners(int p_pot, List p_seats);
}
