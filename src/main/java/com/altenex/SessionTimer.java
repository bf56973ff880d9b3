package com.altenex;

import javax.swing.Timer;

import com.altenex.audio.SoundPlayer;
import com.altenex.settings.AmountComparator;

public class SessionTimer {	
   protected ChipWidget category = null;
   protected Amount amount;
   protected TournamentClock dialog = null;
   protected Timer timer;
   
   protected int delay = 1000;   //  one second
   protected int factor = 0;
   protected int baseFactor = 0;
   protected int countA = 0, rateA = 0;
   protected int countB = 0, countC = 0, rateC = 0;
   protected boolean manualMode = false;
   protected int countD = 0, countE = 0, rateE = 0;
   protected boolean finished = false;
     
   protected int round = 0, maxRound = 0;
   private long remaining = 0;
   private long duration;
   private boolean paused = false, running = false;
   private boolean repeatOnEnd = false;
   private long savedTimer = 0;
   private long savedRemaining = 0;
   private boolean overtime = false;
   private AudioManager player;
   private SoundPlayer tickSound;
   private SoundPlayer alarmSound;
   

   //  constructor with a display dialog
   public SessionTimer(TournamentClock dialog1) {
      dialog = dialog1;
   }
   //  constructor without a display dialog
   public SessionTimer() { 
   }


   public void setCategory(ChipWidget category1) {
      category = category1;
   }
   
   public void start() {
      running = true;
      baseFactor = factor;
      updateDuration();
      maxRound = category.getRoundCount() - 1; // maxRound is zero based
      remaining = duration;
      
      TimerTickListener timerListener = new TimerTickListener(this);
      timer = new Timer(delay, timerListener);
      resume();
   }


   public void stop() {
      running = false;
      endOvertime();
      dialog.showStatus(AppUtils.getString(strings[1]));
      dialog.resetDisplay();
      remaining = 0;
      round = 0;
      updateDisplay();
   }

   
   private void updateDisplay() {
      dialog.showRemaining(remaining);
      dialog.showRound(round+1);
      dialog.showPrimary(getPrimary());
      dialog.showSecondary(getSecondary());
      dialog.showTertiary(getTertiary());
      dialog.updateScores();
      dialog.updateRounds();
      dialog.updateClock();
      dialog.updateButtons();
      dialog.updateLabels();	
      if (isOvertime())
         dialog.showNotice(AppUtils.getString(strings[0]));
      dialog.repaint();
   }
   
   public void tick() {
      if (!paused && !overtime) {
         remaining -= delay;
         if (remaining <= 0) {
            nextRound();
            updateDisplay();
            playAlarm();
         }
      }
      if (!paused && overtime) {
         remaining -= delay;
         if (remaining <= 0) {
            endOvertime();
            playAlarm();
         }
      }
   }
   
   public void pause() {
      paused = true;
      if (timer != null) timer.stop();
      dialog.showStatus(AppUtils.getString(strings[2]));
      updateDisplay();
      dialog.repaint();
   }
   
   public void resume() {
      paused = false;
      timer.start();
      dialog.showStatus(AppUtils.getString(strings[3]));
      updateDisplay();
      dialog.repaint();
   }
   
   public boolean isPaused() { return paused; }
   
   public boolean isRunning() { return running; }

   
   
   public void nextRound() {
      round++;
      setRound(dialog.getSelectedRound());
      if (round > maxRound) {
         round = maxRound;
         pause();  // force pause
      }
      remaining = duration;
      if (repeatOnEnd) 
         pause();  // force pause
   }
   
   public void previousRound() {
      round--; // can be -1 temporarily
      if (round < 0)
         round = 0;
      remaining = duration;
   }

   //  selects the given round in the category and updates the duration
   public void setRound(int round) {
      if (category!=null)
         category.select(round, 0);
      updateDuration();
   }

   public void updateDuration() {
      Amount amount = category.getAmount(0);
      int minutes = amount.getMinutes();
      duration = minutes*60*1000;
   }

   public void setFactor(int factor1) {
      factor = factor1;
   }
   
   public int getFactor() { return factor; }

   public void setRateA(int rateA1) {
      rateA = rateA1;
   }
   
   public int getWeightedA() { return rateA*factor; }	
   
   public double getWeightedC() { return countC*rateC; }
   public double getWeightedE() { return countE*rateE; }
   public double getWeightedTotal() { return getWeightedA() + getWeightedC() + getWeightedE(); }

   public void setCountA(int countA1) {
      countA = countA1;
   }

   public int getCountScoreA() { return factor*countA; }
   
   public int getCountScoreB() { return rateC*countB; }
   public int getCountScoreD() { return rateE*countD; }
   public int getCountScoreTotal() { return getCountScoreA() + getCountScoreB() + getCountScoreD(); }

   public double getAverageScore() { return ((double) getCountScoreTotal())/baseFactor; };


   public void setCountB(int countB1) {
      countB = countB1;
   }

   public void setCountD(int countD1) {
      countD = countD1;
   }

   public void setCountC(int countC1) {
      countC = countC1;
   }

   public void setCountE(int countE1) {
      countE = countE1;
   }

   public ChipWidget getCategory() {
      return category;
   }

   public void setRateC(int rateC1) {
      rateC = rateC1;
      dialog.updateScores();
   }

   public void setRateE(int rateE1) {
      rateE = rateE1;
      dialog.updateScores();
   }
  
   public double getPrimary() {
      if (category==null) return 0;
      amount = category.getAmount(round);
      return amount.getPrimary();
   }
   public double getSecondary() {
      if (category==null) return 0;
      amount = category.getAmount(round);
      return amount.getSecondary();
   }
   public double getTertiary() {
      if (category==null) return 0;
      amount = category.getAmount(round);
      return amount.getTertiary();
   }


   public void setManualMode(boolean manualMode1) {
      manualMode = manualMode1;
   }
      
   public void setFinished(boolean finished1) {
      finished = finished1;
   }
      
   public void setRepeatOnEnd(boolean repeat1) {
      repeatOnEnd = repeat1;
   }
   
   public void startOvertime(int mins) {
      overtime = true;
      savedTimer = mins*1000*60;
      savedRemaining = remaining;
      remaining = savedTimer;
      dialog.showMode(AppUtils.getString(strings[7]));
      resume();
   }
   
   public void endOvertime() {
      overtime = false;
      savedTimer = 0;
      remaining = savedRemaining;
      dialog.showMode(AppUtils.getString(strings[6]));
      pause();
   }
   
   public boolean isOvertime() { return overtime; }

   public void playAlarm() {
      if (!AudioManager.isEnabled())
         return;
      new Thread(new Runnable() {
         public void run() {
            ringAlarm();
         }
      }, "Clock alarm").start();
   }

   //  three ticks and the alarm, off the event thread
   private void ringAlarm() {
      if (player==null) {
         player = new AudioManager();
         tickSound = player.load(strings[5]);
         alarmSound = player.load(strings[4]);
      }
      player.play(tickSound, -1);
      AmountComparator.sleep(700);  //  some delay to permit hearing this tick
      player.play(tickSound, -1);
      AmountComparator.sleep(700);
      player.play(tickSound, -1);
      AmountComparator.sleep(700);
      player.play(alarmSound, -1);
   }

   static long getRemaining(SessionTimer gtimer) {
      return gtimer.remaining;
   }

   private static final String[] strings;

   // strings are stored XOR-encoded with a five-value key cycle
   static {
      String[] encoded = { "\u0005KV\u000eVhEK\u0008\\-iV\u0019T%B", "\u0005KV\u000eVhTM\u0002M6B]", "\u0005KV\u000eVhWX\u0018N#C", "\u0005KV\u000eVhUL\u0003S/I^", "5HL\u0003Y5\u0008X\u0001\\4J\u0017\u001a\\0", "5HL\u0003Y5\u0008M\u0004^-\u0009N\u000cK", "\u0005KV\u000eVhK\\\u001bX*jV\u0009X", "\u0005KV\u000eVhEK\u0008\\-jV\u0009X" };
      String[] s = new String[encoded.length];
      for (int x = 0; x < encoded.length; x++) {
         char[] array = encoded[x].toCharArray();
         for (int offset = 0; offset < array.length; offset++)
            array[offset] = (char) (array[offset] ^ (((offset % 5) == 0) ? 70 : ((offset % 5) == 1) ? 39 : ((offset % 5) == 2) ? 57 : ((offset % 5) == 3) ? 109 : 61));
         s[x] = new String(array).intern();
      }
      strings = s;
   }


}
