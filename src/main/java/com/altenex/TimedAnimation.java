/*
 * A Drawable that paints nothing and only tracks time: update turns the time since startTime into
 * a progress fraction and stops the animation once that fraction passes 1.
 */
package com.altenex;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public class TimedAnimation implements Drawable
{

	boolean running;
	Dialog owner;
	public static TimedAnimation INSTANCE = new TimedAnimation();
	int duration;
	public boolean done;
	long startTime;
	public String labels[];
	public float progress;
	public float previousProgress;

	@Override
	public void init(BoardRenderer boardrenderer)
	{
		owner = boardrenderer.getPanel();
		running = false;
	}

	public boolean isRunning()
	{
		return running;
	}

	@Override
	public void update(BoardRenderer boardrenderer)
	{
		if(!isRunning())
		{
			return;
		}
		long l = System.currentTimeMillis() - startTime;
		// Holds on to the previous value, so the step between the last two updates stays
		// available.
		previousProgress = progress;
		// duration is counted in steps of 500 ms
		progress = (float)l / (float)(500 * duration);
		// For example, duration 4 spans 2000 ms, so at 1000 ms progress is 0.5, and at 2500 ms it
		// is 1.25 and stop runs.
		if((double)progress > 1.0D)
		{
			stop();
			return;
		} else
		{
			return;
		}
	}

	@Override
	public void reset()
	{
	}

	@Override
	public boolean intersects(Rectangle rectangle)
	{
		return false;
	}

	@Override
	public void draw(Graphics2D graphics2d)
	{
	}

	@Override
	public ClickRegion getDirtyRegion(Rectangle rectangle)
	{
		return null;
	}

	/**
	 * Synchronized so that notifyAll can wake threads waiting on this object's monitor.
	 */
	public synchronized void stop()
	{
		running = false;
		notifyAll();
	}

	@Override
	public void dispose()
	{
		stop();
	}
}
